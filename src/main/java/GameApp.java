import javax.microedition.midlet.MIDlet;

public final class GameApp extends MainController {

    public static Match tienLenScreen;
    public static CardTable phomScreen;
    public static ResultsPanel resultsPanel;
    public static KeyConfigScreen keyConfigScreen;
    public static SliderDialog caroZoomPanel;

    /**
     * platformId must be set before start. Handler order fixes which handler sees a packet first.
     */
    public final void initApp(MIDlet midlet) {
        RequestSender.platformId = 1;
        start(midlet);
        // App properties, when present, replace the built-in server address and address lookup.
        if (midlet.getAppProperty("Server-Host") != null) RequestSender.SERVER_HOST = midlet.getAppProperty("Server-Host");
        if (midlet.getAppProperty("IP-Check-URL") != null) RequestSender.IP_CHECK_URL = midlet.getAppProperty("IP-Check-URL");

        // Version and "Beta" are joined with no separator.
        LoginScreen.footerText = getVersion() + "Beta";
        Screen.imageResources = new ImageResources();
        Screen.setImageHolder(new ThemeResources());
        
        // Phỏm and Tiến Lên are appended directly; the rest go through registerHandler.
        LobbyActions.handlers.addElement(PhomPacketHandler.INSTANCE);
        LobbyActions.handlers.addElement(TienLenPacketHandler.instance);
        LobbyActions.registerHandler(CaroPacketHandler.instance);
        LobbyActions.registerHandler(CoTuongPacketHandler.instance);
        LobbyActions.registerHandler(BlockGamePacketHandler.instance);
        LobbyActions.registerHandler(ChessPacketHandler.instance);

        onHomeOpen = new HomeScreenInit(this);
        onGamePickerOpen = new GamePickerInit(this);
        onProfileOpen = new ProfileGameListInit(this);
    }

    // Shows the canvas and the loading screen, whose GameInitializer ends on the login screen.
    public static void launchGame() {
        showMainScreen();
        Screen.setScreen(new LoadingScreen());
    }

    public static void resumeGame() {
        Screen.paused = false;
    }

    public static void refreshScreen() {
        // Canvas.repaint only queues a paint request, and the paint happens later on the UI
        // thread.
        gameCanvas.repaint();
    }

    public static void pauseGame() {
        Screen.paused = true;
    }

    public static void destroyGame() {
        shutdown();
    }

    /**
     * A single dialog is created lazily and reused, so later calls reconfigure it. A null right
     * command falls back to cancel. The slider holds the cell size less 12, so cellSize 20 gives 8.
     */
    public static void showCaroZoom(int cellSize, MenuCommand leftCommand, MenuCommand rightCommand){
        // Size comes from the screen at first creation only; e.g. 240 x 320 gives x 8, y 218,
        // width 224, height 69.
        if (caroZoomPanel == null) caroZoomPanel = new SliderDialog(8, Screen.screenHeight - 102, Screen.screenWidth - 16, 69);
        if (rightCommand == null) rightCommand = cancelCommand;
        caroZoomPanel.slider.value = cellSize - 12;
        caroZoomPanel.cancelAction = rightCommand;
        caroZoomPanel.leftAction = leftCommand;
        // A new listener is set on every call.
        caroZoomPanel.slider.setListener(new CaroZoomSliderAction());
        caroZoomPanel.show();
    }

    /**
     * owner is unused. The byte is widened to int, which keeps its sign.
     */
    static void selectGame(GameApp owner, byte gameId) {
        // The wait screen is shown before the request, so the reply replaces it.
        showPleaseWait();
        RequestSender.getInstance().selectGame(gameId);
    }
}
