/**
 * A menu entry whose execute does nothing, so selecting it changes nothing.
 */
final class CardTableWaitCommand extends MenuCommand {

	CardTableWaitCommand(CardTable table, String text) {
		super(text);
	}

	public final void execute() {
	}
}
