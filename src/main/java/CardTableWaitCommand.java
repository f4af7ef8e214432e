final class CardTableWaitCommand extends MenuCommand2 {

	CardTableWaitCommand(CardTable table, String text) {
		super(text);
	}

	/**
	 * This command deliberately does nothing when chosen.
	 */
	public final void execute() {
	}
}
