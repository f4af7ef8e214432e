final class DisconnectCommand2 extends MenuCommand2 {

	private final TableScreen table;

	DisconnectCommand2(TableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// This is a static reset, and the stored table is not used.
		TableScreen.resetDialog();
	}
}
