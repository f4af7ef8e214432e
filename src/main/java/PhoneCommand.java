final class PhoneCommand extends MenuCommand {

	/**
	 * Form whose profile receives the phone number typed into the shared input dialog.
	 */
	private final PersonalInfoForm owner;

	PhoneCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Copies the dialog text into the profile phone number, updates the profile and closes the
		// overlay.
		this.owner.modified = true;
		this.owner.profile.phone = MainController.inputDialog.inputField.getText();
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
