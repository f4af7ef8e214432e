final class WrapperCommand2 extends MenuCommand2 {
	private final Action action;

	WrapperCommand2(CardTable session, String name, Action action) {
		super(name);
		this.action = action;
	}

	/**
	 * Runs the wrapped action; the session argument is not kept.
	 */
	public final void execute() {
		this.action.execute();
	}
}
