/**
 * Menu command that opens the key settings screen.
 */
final class BlockGameKeySettingsCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    BlockGameKeySettingsCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        // Static call that receives the owning screen as an explicit argument.
        BlockGameScreen.showKeySettings(owner);
    }
}
