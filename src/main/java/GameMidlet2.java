import javax.microedition.midlet.MIDlet;

public final class GameMidlet2 extends MainController {

    public static Match game;
    public static CardTable menuScreen;
    public static ResultsPanel lobbyScreen2;
    public static KeyConfigScreen profileScreen2;
    public static QuantityPanel popupDialog;

    /**
     * platformId must be set before start. Handler order fixes which handler sees a packet first.
     */
    public final void initApp(MIDlet midlet) {
        RequestSender.platformId = 1;
        start(midlet);
        // App properties, when present, replace the built-in server address and address lookup.
        if (midlet.getAppProperty("Server-Host") != null) RequestSender.SERVER_HOST = midlet.getAppProperty("Server-Host");
        if (midlet.getAppProperty("IP-Check-URL") != null) RequestSender.IP_CHECK_URL = midlet.getAppProperty("IP-Check-URL");

        LoginScreen.footerText = getVersion() + "Beta";
        Screen.infoScreen = new ImageResources();
        Screen.setImageHolder(new ThemeResources());
        
        LobbyActions.handlers.addElement(PhomPacketHandler.INSTANCE);
        LobbyActions.handlers.addElement(TienLenPacketHandler.instance);
        LobbyActions.registerHandler(CaroPacketHandler.instance);
        LobbyActions.registerHandler(CoTuongPacketHandler.instance);
        LobbyActions.registerHandler(BlockGamePacketHandler.instance);
        LobbyActions.registerHandler(ChessPacketHandler.instance);

        onGameListOpen = new SocialMenuInit(this);
        onFriendsOpen = new MainMenuInit(this);
        onChatOpen = new GameListInit(this);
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
        gameCanvas.repaint();
    }

    public static void pauseGame() {
        Screen.paused = true;
    }

    public static void destroyGame() {
        logout();
    }

    /**
     * A single dialog is created lazily and reused, so later calls reconfigure it. A null right
     * command falls back to cancel. The field position is offset by 12, so pos 20 gives 8.
     */
    public static void showPopup(int cellSize, MenuCommand2 leftCommand, MenuCommand2 rightCommand){
        if (popupDialog == null) popupDialog = new QuantityPanel(8, Screen.screenHeight - 102, Screen.screenWidth - 16, 69);
        if (rightCommand == null) rightCommand = cancelCommand;
        popupDialog.quantityField.value = cellSize - 12;
        popupDialog.cancelAction = rightCommand;
        popupDialog.leftAction = leftCommand;
        popupDialog.quantityField.setListener(new CaroZoomSliderAction());
        popupDialog.show();
    }

    /**
     * owner is unused. The byte is widened to int, which keeps its sign.
     */
    static void resetGame(GameMidlet2 owner, byte gameId) {
        showPleaseWait();
        RequestSender.getInstance().selectGame(gameId);
    }
}
