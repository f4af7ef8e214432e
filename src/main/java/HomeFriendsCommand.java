/**
 * Requests the friend list through MainController when chosen; the owner argument is not kept.
 */
final class HomeFriendsCommand extends MenuCommand
{
    HomeFriendsCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        MainController.requestFriendList();
    }
}
