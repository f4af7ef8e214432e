/**
 * Serves as the friend list's center command when not online and as a menu entry; promptMessage
 * checks selection and cooldown.
 */
final class PlayerListMessageCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListMessageCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.promptMessage();
    }
}
