/**
 * Shows a wait notice, then requests the avatar shop from RequestSender; the owner argument is
 * ignored.
 */
final class HomeShopCommand extends MenuCommand
{
    HomeShopCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        MainController.showNotice("Xin chờ...");
        RequestSender.getInstance().requestAvatarShop();
    }
}
