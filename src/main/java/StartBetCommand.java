/**
 * Soft-key command that asks its table to start betting.
 */
final class StartBetCommand extends MenuCommand2
{
  private final CardTable owner;

  public final void execute() {
    owner.tryStartBet();
  }

  StartBetCommand(CardTable table, String s) {
    super(s);
    owner = table;
  }
}
