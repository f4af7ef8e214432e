final class EndTurnAction extends MenuCommand2
{
    EndTurnAction(SocialMenuInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // Requests the friend list; the constructor keeps no owner.
        MainController.requestFriendList();
    }
}
