final class ClearPasswordAction extends MenuCommand2 {

	private final PersonalInfoForm owner;

	ClearPasswordAction(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.modified = true;
		this.owner.profile.passwordStatus = 0;
		this.owner.updateProfile(this.owner.profile);
	}
}
