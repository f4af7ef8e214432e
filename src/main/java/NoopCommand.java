final class NoopCommand extends MenuCommand2 {

	NoopCommand(CardTable table, String text) {
		super(text);
	}

	/**
	 * This command deliberately does nothing when chosen.
	 */
	public final void execute() {
	}
}
