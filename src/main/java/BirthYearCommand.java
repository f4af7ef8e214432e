/**
 * Reads a birth year from the input dialog, stores it, updates the profile and clears the overlay.
 * Unparsable text stays 0 and, like any year outside 1930 to 2008, returns early with the dialog
 * still open.
 */
final class BirthYearCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	BirthYearCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.modified = true;
		short year = 0;
		try {
			year = Short.parseShort(MainController.inputDialog.inputField.getText());
		} catch (Exception ex) {
		}
		if (year < 1930 || year > 2008) {
			return;
		}
		this.owner.profile.birthYear = year;
		this.owner.updateProfile(this.owner.profile);
		Screen.clearOverlay();
	}
}
