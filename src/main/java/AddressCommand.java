final class AddressCommand extends MenuCommand {

	/**
	 * The form whose profile receives the address and whose modified flag is set.
	 */
	private final PersonalInfoForm owner;

	AddressCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Stores the dialog text as the address, updates the profile and closes the overlay.
		this.owner.modified = true;
		this.owner.profile.homeAddress = MainController.inputDialog.inputField.getText();
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
