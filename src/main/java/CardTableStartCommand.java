/**
 * Soft-key command that asks its table to start the game.
 */
final class CardTableStartCommand extends MenuCommand
{
  private final CardTable owner;

  public final void execute() {
    // Each press only asks. Whether the game starts is decided in tryStartGame.
    owner.tryStartGame();
  }

  CardTableStartCommand(CardTable table, String s) {
    super(s);
    owner = table;
  }
}
