/**
 * Soft-key command that resets the table it was built with.
 */
final class ResetCommand extends MenuCommand
{
  private final CardTable owner;

  public final void execute() {
    owner.reset();
  }

  ResetCommand(CardTable table, String s) {
    super(s);
    owner = table;
  }
}
