/**
 * Soft-key command that toggles the ready state on its table.
 */
final class CardTableReadyCommand extends MenuCommand
{
  private final CardTable owner;

  public final void execute() {
    // The static helper is called with the owner fixed at construction.
    CardTable.toggleReady(owner);
  }

  CardTableReadyCommand(CardTable table, String s) {
    super(s);
    owner = table;
  }
}
