final class CardTableStayCommand extends MenuCommand2 {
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
