/**
 * Soft-key command that asks CardTable to close its table's round.
 */
final class CloseRoundCommand extends MenuCommand
{
  private final CardTable owner;

  public final void execute() {
    CardTable.closeRound(this.owner);
  }

  CloseRoundCommand(CardTable table, String s) {
    super(s);
    owner = table;
  }
}
