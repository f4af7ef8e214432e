final class SaveDateAction extends MenuCommand2 {

	private final PersonalInfoForm owner;

	SaveDateAction(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Stores the dialog text as the date, updates the profile and closes the overlay.
		this.owner.modified = true;
		this.owner.profile.date = MainController.dialogScreen.input.getText();
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
