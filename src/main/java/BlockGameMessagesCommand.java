/**
 * Menu command that opens the message screen; the owner field is not used.
 */
final class BlockGameMessagesCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    BlockGameMessagesCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        // Static call, so it behaves the same whichever screen owns this command.
        BlockGameScreen.showMessages();
    }
}
