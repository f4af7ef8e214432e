final class CoTuongTableInfoCommand extends MenuCommand2 {

	private final CoTuongTableScreen table;

	CoTuongTableInfoCommand(CoTuongTableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// This command leaves the room despite its name.
		table.showPlayerInfoMenu();
	}
}
