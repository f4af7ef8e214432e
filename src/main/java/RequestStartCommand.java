/**
 * Soft-key command that requests a game start on its table.
 */
final class RequestStartCommand extends MenuCommand2
{
  private final CardTable owner;

  public final void execute() {
    CardTable.requestStart(owner);
  }

  RequestStartCommand(CardTable table, String s) {
    super(s);
    owner = table;
  }
}
