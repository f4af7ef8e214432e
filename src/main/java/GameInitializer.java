/**
 * Loads resources in steps, raising progress after each so the loading screen can track it.
 */
final class GameInitializer implements Runnable {
   private final LoadingScreen owner;

   GameInitializer(LoadingScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.progress = 0;
      Fonts.load();
      Fonts.loadEmoticons();
      ++this.owner.progress;
      ImageResources.loadGameIcons();
      ++this.owner.progress;
      ImageResources.loadCardResources();
      ++this.owner.progress;
      ImageResources.loadMenuIcons();
      ++this.owner.progress;
      // done is set before the screens are built, so progress reaches its last step only after
      // that.
      this.owner.done = true;
      // The bar height is the main font height plus padding on both sides, so fonts must load
      // first.
      GameColors.barHeight = (byte)(Fonts.font.getHeight() + (GameColors.padding << 1));
      GameApp.resultsPanel = new ResultsPanel();
      Screen.messageBadge = new CountBadge();
      MainController.messageScreen = new MessageScreen();
      GameApp.keyConfigScreen = new KeyConfigScreen();
      ++this.owner.progress;
   }
}
