/**
 * OK action of an ID number prompt; it reads the shared MainController input dialog, not its own
 * field.
 */
final class IdNumberCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	IdNumberCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Stores the dialog text as the ID number, updates the profile and closes the overlay.
		this.owner.modified = true;
		this.owner.profile.idNumber = MainController.inputDialog.inputField.getText();
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
