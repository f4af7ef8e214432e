final class SaveBalanceAction extends MenuCommand2 {

	private final PersonalInfoForm owner;

	SaveBalanceAction(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Copies the dialog text into the profile balance, updates the profile and closes the
		// overlay.
		this.owner.modified = true;
		this.owner.profile.balance = MainController.dialogScreen.input.getText();
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
