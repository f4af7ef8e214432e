/**
 * Menu entry that leaves by delegating to the table's own back-press handling.
 */
final class CardTableLeaveCommand extends MenuCommand {
	private final CardTable session;

	CardTableLeaveCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		this.session.onBackPressed();
	}
}
