final class SaveScoreAction extends MenuCommand2 {

	private final PersonalInfoForm owner;

	SaveScoreAction(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Stores the dialog text as the score, updates the profile and closes the overlay.
		this.owner.modified = true;
		this.owner.profile.score = MainController.dialogScreen.input.getText();
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
