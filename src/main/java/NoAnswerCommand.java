/**
 * Sets the profile's gender to 0, marks the form modified and pushes the profile back to the form.
 */
final class NoAnswerCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	NoAnswerCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.modified = true;
		this.owner.profile.gender = 0;
		this.owner.updateProfile(this.owner.profile);
	}
}
