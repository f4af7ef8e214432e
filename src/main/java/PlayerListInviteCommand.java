/**
 * Invites the selected friend, then closes the screen; closeScreen runs second.
 */
final class PlayerListInviteCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListInviteCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        PlayerListScreen.inviteSelected(owner);
        // closeScreen nulls the player list, so the invite must read the selected friend first.
        PlayerListScreen.closeScreen(owner);
    }
}
