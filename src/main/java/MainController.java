import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Application controller. Opens most of the screens and dialogs.
 */
public class MainController {

    public static Player user;
    public static byte gameId = -1;
    public static String gameName;
    public static Screen gameCanvas;
    public static MIDlet midlet;

    public static LoginScreen loginScreen;
    // Home screen
    public static HomeScreen homeScreen;
    // Friends, waiting rooms and top lists
    public static PlayerListScreen listScreen;
    public static MessageScreen messageScreen;
    public static PersonalInfoForm profileForm;
    public static RechargeScreen rechargeScreen;
    public static AvatarShop avatarShop;

    private static SettingsScreen settingsScreen;
    // Tables of one room
    private static TableListScreen tableListScreen;

    public static RoomListScreen waitingRoomScreen;

    public static GamePickerScreen gamePickerScreen;

    public static ScoreboardScreen scoreboardScreen;

    private static PlayerInfoScreen playerInfoScreen;
    public static InputDialog inputDialog;
    public static TwoFieldDialog topUpForm;
    public static ChatInputField chatInput;
    public static String tickerText;
    // Run when the matching screen is first created
    public static Action onHomeOpen;
    public static Action onGamePickerOpen;
    public static Action onProfileOpen;

    public static String contactNumber;
    public static MenuCommand cancelCommand;
    public static MenuCommand feedbackCommand;
    public static MenuCommand emoticonCommand;
    public static MenuCommand helpCommand;
    public static MenuCommand giftFriendCommand;
    public static MenuCommand inviteFriendCommand;
    private static int moneyAmount;
    private static String transferTarget;
    public static MenuCommand giftWinCommand;

    static {
        // The created Hashtable is not kept anywhere.
        new Hashtable();
        cancelCommand = new CloseCommand("Thôi");
        feedbackCommand = new FeedbackCommand("Góp ý");
        emoticonCommand = new ShowEmoticonsCommand("Cảm xúc");
        helpCommand = new CallHelpCommand("Gọi trợ giúp");
        giftFriendCommand = new GiftFriendCommand("Tặng bạn bè");
        inviteFriendCommand = new InviteFriendCommand("Mời bạn chơi");
        giftWinCommand = new GiftWinCommand("Tặng win");
    }

    // Creates the main canvas.
    public final void start(MIDlet midlet) {
        MainController.midlet = midlet;
        MainController.gameCanvas = new Screen();
        MainController.gameCanvas.startThread();
        // Registers this controller with the screen class after the canvas has been initialised.
        Screen.controller = this;
    }

    public static void requestProfile() {
        MainController.showNotice("Đang lấy thông tin");
        RequestSender.getInstance().requestProfile();
    }

    public static void requestFriendList() {
        RequestSender.getInstance().requestFriendList();
        showNotice("Lấy danh sách bạn bè..");
    }

    public static void requestTopUpList() {
        MainController.showNotice("Xin chờ...");
        RequestSender.getInstance().requestTopUpList();
    }

    public static void showAvatarShop(Vector avatars) {
        if (avatarShop == null) {
            avatarShop = new AvatarShop();
        }

        avatarShop.setAvatars(avatars);
        // Save prev
        BaseScreen.screenStack.push(Screen.getScreen());
        avatarShop.transition(1);
    }

    // Show top-up plans
    public static void showRechargePlans(Vector plans) {
        if (rechargeScreen == null) {
            rechargeScreen = new RechargeScreen();
        }

        // Fill in the plans
        rechargeScreen.setPlans(plans);
        // Save prev
        BaseScreen.screenStack.push(Screen.getScreen());
        rechargeScreen.transition(1);
    }

    // Show settings
    public static void showSettings() {
        BaseScreen.screenStack.push(Screen.getScreen());
        if (settingsScreen == null) {
            settingsScreen = new SettingsScreen();
        }

        settingsScreen.transition(1);
    }

    // Show the profile
    public static void showProfile(ProfileData profile) {
        // Repeated calls while the profile is already showing do not push history again, so Back
        // still leaves it in one step.
        if (Screen.getScreen() != profileForm) {
            BaseScreen.screenStack.push(Screen.getScreen());

            if (profileForm == null) {
                profileForm = new PersonalInfoForm();
                // The open hook runs only once, when the profile form is first created.
                if (onProfileOpen != null) {
                    onProfileOpen.execute();
                }
            }

            profileForm.transition(1);
        }

        // A profile may be shown even when the profile form was already current.
        if (profile != null && profileForm != null) {
            profileForm.updateProfile(profile);
        }
    }

    // Show one game's stats on the profile form
    public static void showGameStats(int gameId, String[] lines) {
        if (Screen.getScreen() != profileForm) {
            BaseScreen.screenStack.push(Screen.getScreen());

            if (profileForm == null) {
                profileForm = new PersonalInfoForm();
                if (onProfileOpen != null) {
                    onProfileOpen.execute();
                }
            }

            profileForm.transition(1);
        }
        // profileForm is never null here, since the block above creates it whenever it is not the
        // current screen.
        profileForm.onOptionChosen(gameId, lines);
    }

    // Show friends, waiting rooms or top lists
    public static void showListScreen(Vector items, int page, int listType) {
        if (listScreen == null) {
            listScreen = new PlayerListScreen();
        }

        switch (listType) {
            case 2: // friend list
                MainController.listScreen.setList(listType, items, page, "Bạn bè");
                break;
            case 3: // waiting rooms
                MainController.listScreen.setList(listType, items, page, "Phòng chờ");
                break;
            default:
                String name;
                if (scoreboardScreen != null && !scoreboardScreen.items.isEmpty()) {
                    // Once a scoreboard with entries exists, its selected entry's second field is
                    // used as the title for every level other than 2 and 3.
                    name = ((Object[]) MainController.scoreboardScreen.items.elementAt(MainController.scoreboardScreen.selectedIndex))[1].toString();
                } else if (listType == 1) {
                    name = "Top cao thủ";
                } else {
                    name = "Top đại gia";
                }

                MainController.listScreen.setList(listType, items, page, name);
        }

        // Check one more time to make sure the current screen is not of the same type
        if (Screen.getScreen() == listScreen) {
            listScreen.transition(0);
        } else {
            BaseScreen.screenStack.push(Screen.getScreen());
            listScreen.transition(1);
        }
    }

    public static void showListScreenByType(Vector items, int page, byte pageMode) {
        showListScreen(items, page, 1);
        // Set after the open call, so the page mode applies to interaction after the screen has
        // been filled.
        PlayerListScreen.pageMode = pageMode;
    }

    // Display filtered items
    public static void showScoreboard(Vector items) {
        if (scoreboardScreen == null) {
            scoreboardScreen = new ScoreboardScreen();
        }

        final ScoreboardScreen board = scoreboardScreen;

        board.items = items;
        board.selectedIndex = 0;
        board.scrollY = 0;
        board.targetY = 0;
        // Each row is 20 pixels high. For example, 30 rows, a 240-pixel screen and a margin of 10
        // give 600-240+20 = 380.
        board.offsetY = (items.size() * 20 - Screen.screenHeight) + 2 * GameColors.barHeight;
        // Short lists that fit on screen give a negative value, clamped to 0 so they cannot
        // scroll.
        if (board.offsetY < 0) {
            board.offsetY = 0;
        }
        scoreboardScreen.transition(1);
    }

    public static void showEmoticonPicker(InputField input) {
        new EmoticonPicker(input).show();
    }

    public static void showMessageScreen() {
        if (messageScreen == null) {
            messageScreen = new MessageScreen();
        }
        // Check one more time to make sure the current screen is not of the same type
        if (Screen.getScreen() != messageScreen) {
            BaseScreen.screenStack.push(Screen.getScreen());
            messageScreen.transition(1);
        }
    }

    public static void showMainScreen() {
        Display.getDisplay(midlet).setCurrent(gameCanvas);
    }

    public static void showNotice(String message) {
        showDialog(message, null, cancelCommand, null);
    }

    // Display dialog
    public static void showDialog(String message, MenuCommand accept, MenuCommand reject, MenuCommand cancel) {
        new MessageBox(message, accept, reject, cancel, false).show();
    }

    public static void showOkAlert(String message) {
        new MessageBox(message, null, new CloseCommand("OK"), null, true).show();
    }

    // Disable all events
    public static void disableCapture() {
        Screen.captureEnabled = false;
    }

    // Enable all events
    public static void enableCapture() {
        Screen.captureEnabled = true;
    }

    public static void shutdown() {
        Screen.running = false;
        SocketClient.getInstance().disconnect();
    }

    // Display the login interface
    public static void showLoginScreen() {
        if (loginScreen == null) {
            loginScreen = new LoginScreen();
        }
        // Remove all history
        if (!BaseScreen.screenStack.empty()) {
            BaseScreen.screenStack.removeAllElements();
        }
        MainController.loginScreen.onShow();
    }

    // Back to original canvas
    public static void showMainCanvas() {
        Display.getDisplay(midlet).setCurrent(MainController.gameCanvas);
        // Full-screen mode is set again after setCurrent, since the text box in front of it may
        // have changed it.
        MainController.gameCanvas.setFullScreenMode(true);
    }

    // Opens the SMS application, or an own form if that is not available
    public static void sendSms(String message) {
        try {
            Screen.clearOverlay();
            // If the platform has no SMS handler, ConnectionNotFoundException brings up the in-app
            // SMS form with the same text.
            midlet.platformRequest(new StringBuffer().append("sms:?body=").append(message).toString());
            return;
        } catch (ConnectionNotFoundException e) {
            SmsForm form = new SmsForm(AppStrings.aboutText, message, new ReturnToCanvasAction(), Display.getDisplay(midlet));
            Display.getDisplay(midlet).setCurrent(form);
        }
    }

    // Dials the given number and stores it, or dials the stored contact
    public static void callNumber(String number) {
        Screen.clearOverlay();
        try {
            if (number != null) {
                midlet.platformRequest(new StringBuffer().append("tel:").append(number).toString());
                try {
                    // A failed store is ignored; the number is still cached in memory for this
                    // session.
                    RecordStorage.writeBytes("Contact", number.getBytes());
                } catch (Exception e) {}
                contactNumber = number;
            } else {
                // With null, the cached, stored or descriptor contact is dialled. A missing
                // platform handler is silently ignored.
                midlet.platformRequest(new StringBuffer().append("tel:").append(getContact()).toString());
            }
        } catch (ConnectionNotFoundException e) {}
    }

    // Show the home screen
    public static void showHome(int direction) {
        // The shared menu icons are switched before the home screen is shown.
        IconMenuItem.icons = Icons.mainMenu;
        IconMenuItem.smallIcons = Icons.mainMenuScaled;

        if (homeScreen == null) {
            homeScreen = new HomeScreen();
            if (onHomeOpen != null) {
                onHomeOpen.execute();
            }
        }

        homeScreen.transition(direction);

        if (profileForm != null) {
            profileForm.release();
        }
    }

    public static void showGamePicker(int direction) {
        IconMenuItem.icons = Icons.games;
        IconMenuItem.smallIcons = Icons.gamesScaled;
        if (gamePickerScreen == null) {
            gamePickerScreen = new GamePickerScreen();
            if (onGamePickerOpen != null) {
                onGamePickerOpen.execute();
            }
        }

        gamePickerScreen.transition(direction);
    }

    // Display a room
    public final void showRoom(int roomId, Vector tables) {
        if (tableListScreen == null) {
            tableListScreen = new TableListScreen();
        }

        // If the table list screen is already the current screen, it is set again instead of
        // sliding in.
        if (!Screen.isScreen(tableListScreen)) {
            if (RoomListScreen.rooms != null) {
                int i = RoomListScreen.rooms.size();
                // Scans the list from the end; if no room has this id, TableListScreen.room keeps
                // its previous value.
                while (--i >= 0) {
                    if (roomId == ((RoomItem) RoomListScreen.rooms.elementAt(i)).id) {
                        TableListScreen.room = (RoomItem) RoomListScreen.rooms.elementAt(i);
                        break;
                    }
                }

                tableListScreen.setTitle(new StringBuffer().append("Phòng ").append(gameName).toString(), false);
                // The slide direction depends on whether the waiting room is the screen being
                // left.
                tableListScreen.transition(Screen.getScreen() == waitingRoomScreen ? 1 : -1);
            } else if (BaseScreen.screenStack.isEmpty()) {
                showHome(-1);
                return;
            } else {
                ((BaseScreen) BaseScreen.screenStack.pop()).transition(-1);
                return;
            }
        } else {
            Screen.setScreen(tableListScreen);
        }

        if (tables != null) {
            tableListScreen.setTables(tables);
        }
    }

    // Display the waiting room
    public static void showWaitingRoom(Vector rooms) {
        if (waitingRoomScreen == null) {
            waitingRoomScreen = new RoomListScreen();
        }

        if (!Screen.isScreen(waitingRoomScreen)) {
            waitingRoomScreen.setTitle(new StringBuffer().append("Phòng Chờ ").append(gameName).toString(), false);
            waitingRoomScreen.transition(Screen.getScreen() == tableListScreen ? -1 : 1);
        } else {
            Screen.setScreen(waitingRoomScreen);
        }

        if (rooms != null) {
            waitingRoomScreen.setRooms(rooms);
        }
    }

    // Vibrates if it is enabled in the settings
    public static void vibrate() {
        // A setting of 0 turns vibration off; otherwise that value is also handed to the canvas.
        if (SettingsScreen.settings[1] == 0) {
            return;
        }

        Display.getDisplay(midlet).vibrate(500);
        gameCanvas.delayTicks = SettingsScreen.settings[1];
    }

    // Passes a key to the chat input, which shows itself once it holds text
    public static boolean tryOpenChatInput(int keyCode) {
        if (chatInput == null) {
            chatInput = new ChatInputField();
        }

        if (chatInput.openWithKey(keyCode)) {
            gameCanvas.repaint();
            return true;
        }

        return false;
    }

    public static boolean isChatInputShown() {
        return chatInput != null && chatInput.visible;
    }

    public static void openChatInput() {
        if (!isChatInputShown()) {
            // Fixed id that opens the chat input without passing a key.
            MainController.tryOpenChatInput(-1982);
        }
    }

    public static void hideChatInput() {
        if ((chatInput != null) && (MainController.chatInput.visible)) {
            MainController.chatInput.visible = false;
        }
    }

    // Display input dialog
    public static void showInputDialog(String prompt, MenuCommand accept, MenuCommand reject, int inputMode) {
        if (MainController.inputDialog == null) {
            // The dialog is created once, sized from the screen dimensions at that moment, and
            // reused afterwards.
            MainController.inputDialog = new InputDialog(8, Screen.screenHeight - 102, Screen.screenWidth - 16, 69);
        }

        // A null reject is replaced by the shared cancel command, so the dialog always has a way
        // to close.
        MainController.inputDialog.show(prompt, accept, reject == null ? cancelCommand : reject, inputMode);
        Screen.setOverlay(MainController.inputDialog);
    }

    // Show OK message
    public static void showOkMessage(String message) {
        MainController.showDialog(message, null, new CloseCommand("OK"), null);
    }

    public static void showTopUpForm(String title, String label1, String label2, Action okAction, int maxLen1, int maxLen2) {
        if (MainController.topUpForm == null) {
            // The OK action is bound only on first creation; later calls with a different
            // action keep the first one.
            MainController.topUpForm = new TwoFieldDialog(24, okAction, title);
        } else {
            MainController.topUpForm.title = title;
        }

        MainController.topUpForm.label1 = label1;
        MainController.topUpForm.firstItem.setMode(0);

        MainController.topUpForm.label2 = label2;
        MainController.topUpForm.secondItem.setMode(0);
        Screen.setOverlay(MainController.topUpForm);
    }

    public static void showTransferPrompt() {
        MainController.showInputDialog("Chuyển cho:", new GiftWinRecipientCommand("OK"), cancelCommand, 3);
    }

    public static void showAmountPrompt(String amount) {
        MainController.showInputDialog("Số tiền:", new GiftWinAmountCommand("OK"), cancelCommand, 1);
        // Prefills the dialog's input field with the amount.
        MainController.inputDialog.inputField.setText(amount);
    }

    public static void showConfirmTransfer() {
        MainController.showDialog(new StringBuffer().append("Chuyển cho: ").append(transferTarget)
                .append(". ").append("Số tiền:").append(" ").append(moneyAmount).append(".").toString(), new GiftWinConfirmCommand("Có"), null, new GiftWinChangeAmountCommand("Không"));
    }

    public static void confirmTransfer() {
        // Sends whatever target and amount the earlier prompts stored.
        RequestSender.getInstance().sendTransfer(transferTarget, moneyAmount);
    }

    public static void showPleaseWait() {
        MainController.showNotice("Xin chờ...");
    }

    public static String getVersion() {
        return MainController.midlet.getAppProperty("MIDlet-Version");
    }

    public static String getBuildVersion() {
        return midlet.getAppProperty("Build-Version");
    }

    public static String getContact() {
        if (contactNumber == null) {
            // Lookup order is the memory cache, then the record store, then the app descriptor;
            // the result is cached.
            if ((contactNumber = RecordStorage.readRawText("Contact")) == null) {
                contactNumber = midlet.getAppProperty("Contact");
            }
        }

        return contactNumber;
    }

    public static void showPlayerInfo(int id, String nick, String money, String level, String percent, String wins, String losses, String draws, String quits) {
        if (MainController.playerInfoScreen == null) {
            MainController.playerInfoScreen = new PlayerInfoScreen();
        }

        // Save info; the draw count is not stored
        final PlayerInfoScreen profile = MainController.playerInfoScreen;
        profile.userId = id;
        profile.name = nick;
        profile.money = money;
        profile.level = level;
        profile.percent = percent;
        profile.wins = wins;
        profile.losses = losses;
        profile.quits = quits;

        MainController.playerInfoScreen.show();
    }

    static String setTransferTarget(String target) {
        MainController.transferTarget = target;
        return target;
    }

    static int setMoneyAmount(int amount) {
        MainController.moneyAmount = amount;
        return amount;
    }

    static int getMoneyAmount() {
        return moneyAmount;
    }
}
