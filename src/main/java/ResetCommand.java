/**
 * Soft-key command that resets its owning table when chosen.
 */
final class ResetCommand extends MenuCommand2
{
  private final CardTable owner;

  public final void execute() {
    owner.reset();
  }

  ResetCommand(CardTable winCommand, String s) {
    super(s);
    owner = winCommand;
  }
}
