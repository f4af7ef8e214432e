/**
 * Menu command that starts the form's password change by prompting for the current password.
 */
final class ProfileChangePasswordCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	ProfileChangePasswordCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		PersonalInfoForm.promptCurrentPassword(this.owner);
	}
}
