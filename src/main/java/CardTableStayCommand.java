/**
 * The constructor ignores its CardTable, so the command keeps no state.
 */
final class CardTableStayCommand extends MenuCommand {
	CardTableStayCommand(CardTable session, String name) {
		super(name);
	}

	/**
	 * Only closes the dialog.
	 */
	public final void execute() {
		Screen.clearOverlay();
	}
}
