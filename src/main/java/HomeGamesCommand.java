/**
 * Trò chơi slot of the home menu, built in HomeScreenInit.
 */
final class HomeGamesCommand extends MenuCommand
{
    HomeGamesCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // The stored owner is unused; this always opens the game picker with level 1.
        GameApp.showGamePicker(1);
    }
    
    private final HomeScreenInit owner;    
}
