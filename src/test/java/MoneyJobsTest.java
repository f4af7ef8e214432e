import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Issue 15: win management and top-up, transfer, shop, support items, settings, server notices. */
public class MoneyJobsTest {

    // "Q.Lý win": the plans show; SMS, card code and web top-up each come back unpaid, a card
    // code the stand-in accepts raises the balance.
    @Test
    public void topUpPlansComeBackUnpaid() throws Exception {
        // The balances asserted below assume this account starts at 100000.
        ClientHarness.login("i15topup", "pw");
        new HomeMoneyCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(RechargeScreen.class);
        RechargeScreen recharge = MainController.rechargeScreen;

        // SMS: MicroEmulator opens no sms: connection, so the send fails as an unpaid one does
        pressRow(recharge, 0);
        recharge.middleCommand.execute();
        ClientHarness.waitForOverlay("Không thể gởi tin nhắn nạp tiền.");

        // card code and serial
        pressRow(recharge, 1);
        recharge.middleCommand.execute();
        TwoFieldDialog form = MainController.topUpForm;
        assertSame(form, Screen.overlay);
        form.firstItem.setText("1111");
        form.secondItem.setText("2222");
        form.leftAction.execute();
        ClientHarness.waitForOverlay("Thẻ không hợp lệ");
        // A refused card leaves the balance at the starting 100000.
        assertEquals(100000, MainController.user.getMoney());

        // HTTP POST
        pressRow(recharge, 2);
        recharge.middleCommand.execute();
        ClientHarness.waitForOverlay("Tài khoản điện thoại không đủ tiền.");
        // The web top-up is checked on the server's balance, not only the client's copy.
        assertEquals(100000, ClientHarness.server.balance("i15topup"));

        // a card the stand-in takes as paid
        ClientHarness.server.acceptTopUp("3333", 20000);
        pressRow(recharge, 1);
        recharge.middleCommand.execute();
        // This reuses the dialog captured above, so it relies on the second press showing the same
        // TwoFieldDialog instance.
        form.firstItem.setText("3333");
        form.secondItem.setText("4444");
        form.leftAction.execute();
        ClientHarness.waitForOverlay("Nạp tiền thành công.");
        assertEquals("120.000win", MainController.user.winText); // the profile's "Tiền:" row
    }

    // "Tặng win": recipient, amount, "Có"; both balances change. More than the balance is refused.
    @Test
    public void transferWinChangesBothBalances() throws Exception {
        Peer friend = new Peer("i15getter", "pw");
        ClientHarness.login("i15giver", "pw");
        // Accounts outlive earlier runs, so the test takes both balances first and asserts only
        // the change.
        long mine = ClientHarness.server.balance("i15giver"), theirs = ClientHarness.server.balance("i15getter");
        new HomeMoneyCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(RechargeScreen.class);
        // Clearing first means the prompt waits in transfer() can only match overlays raised by
        // this transfer.
        Screen.clearOverlay();
        MainController.rechargeScreen.leftCommand.execute();
        transfer("i15getter", "2500");
        ClientHarness.waitForOverlay("Bạn đã tặng 2500 win cho i15getter.");
        assertEquals(mine - 2500, MainController.user.getMoney());
        assertEquals(mine - 2500, ClientHarness.server.balance("i15giver"));
        assertEquals(theirs + 2500, ClientHarness.server.balance("i15getter"));
        // The recipient's session must receive a type-17 packet. The await also takes that packet
        // off its queue.
        friend.await(17);

        Screen.clearOverlay();
        MainController.giftWinCommand.execute();
        // The original balance is now 2500 more than the giver holds, so this must be refused and
        // both balances must stay as they were.
        transfer("i15getter", String.valueOf(mine));
        ClientHarness.waitForOverlay("không đủ tiền");
        assertEquals(mine - 2500, MainController.user.getMoney());
        assertEquals(theirs + 2500, ClientHarness.server.balance("i15getter"));
        friend.close();
    }

    // "Cửa hàng": the avatars show; buying one takes its price and sets the avatar.
    @Test
    public void buyingAnAvatarTakesItsPrice() throws Exception {
        ClientHarness.login("i15shopper", "pw");
        long money = MainController.user.getMoney();
        new HomeShopCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(AvatarShop.class);
        AvatarShop shop = MainController.avatarShop;
        assertEquals(8, shop.avatars.size());
        Screen.clearOverlay();
        // This presses 20 pixels into the third 40-pixel row, below a 25-pixel offset and the bar.
        // The assertions expect that row to be avatar 3 at 3000.
        shop.pointerPressed(20, 25 + GameColors.barHeight + 2 * 40 + 20 - shop.scrollY);
        shop.leftCommand.execute();
        ClientHarness.waitForOverlay("Mua Avatar mới sẽ mất đi Avatar cũ.");
        // Accepts the warning that the old avatar is lost. The purchase goes through only after
        // that.
        Screen.overlay.leftAction.execute();
        ClientHarness.waitForOverlay("Đã mua thành công Avatar");
        assertEquals(3, MainController.user.avatarId);
        assertEquals(money - 3000, MainController.user.getMoney());
        assertEquals(money - 3000, ClientHarness.server.balance("i15shopper"));
    }

    // Too little money: the client refuses before asking the stand-in.
    @Test
    public void anAvatarDearerThanTheBalanceIsRefused() throws Exception {
        ClientHarness.start();
        // The account is created with 500 only if it is missing. Since the purchase is always
        // refused, 500 also holds on later runs.
        if (ClientHarness.server.password("i15poor") == null) {
            ClientHarness.server.addAccount("i15poor", "pw", 500);
        }
        ClientHarness.login("i15poor", "pw");
        new HomeShopCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(AvatarShop.class);
        AvatarShop shop = MainController.avatarShop;
        Screen.clearOverlay();
        // First row; its price must exceed 500.
        shop.pointerPressed(20, 25 + GameColors.barHeight + 20 - shop.scrollY);
        shop.leftCommand.execute();
        ClientHarness.waitForOverlay("Bạn không đủ tiền mua Avatar này.");
        assertEquals(0, MainController.user.avatarId);
        assertEquals(500, ClientHarness.server.balance("i15poor"));
    }

    // "Góp ý": the typed text reaches the stand-in with the screen's title; the client thanks.
    @Test
    public void feedbackReachesTheStandIn() throws Exception {
        ClientHarness.login("i15critic", "pw");
        MainController.showHome(1);
        MainController.feedbackCommand.execute();
        ClientHarness.waitForOverlay(AppStrings.feedbackText);
        MainController.inputDialog.inputField.setText("Hay lắm");
        MainController.inputDialog.clickAction.execute();
        ClientHarness.waitForOverlay("Cảm ơn bạn đã góp ý!");
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                // The server stores feedback as "nick: text(screen)", where screen is the home
                // screen's toString. The thanks can appear before the server records the feedback,
                // so this waits.
                return ClientHarness.server.feedback.contains("i15critic: Hay lắm(" + MainController.homeScreen + ")");
            }
        });
    }

    // "Gọi trợ giúp": the number comes from the stand-in, is dialled through the device and stored;
    // with no server the stored number is dialled.
    @Test
    public void callSupportDialsAndStoresTheNumber() throws Exception {
        ClientHarness.login("i15caller", "pw");
        deviceRequests.clear();
        MainController.helpCommand.execute();
        awaitDeviceRequest("tel:19000000");
        assertEquals("19000000", RecordStorage.readRawText("Contact"));

        // next time, offline: no server and no address lookup
        int port = RequestSender.PORT;
        String lookup = RequestSender.IP_CHECK_URL;
        try {
            SocketClient.getInstance().disconnect();
            MainController.showLoginScreen();
            Screen.clearOverlay();
            // A port taken from a socket that is then closed has nothing listening, so both the
            // connection and the address lookup fail.
            java.net.ServerSocket closed = new java.net.ServerSocket(0);
            RequestSender.PORT = closed.getLocalPort();
            closed.close();
            RequestSender.IP_CHECK_URL = "http://127.0.0.1:" + RequestSender.PORT + "/ip.txt";
            // With the cached number gone, the number dialled must come from the "Contact" record
            // written above.
            MainController.contactNumber = null;
            deviceRequests.clear();
            MainController.helpCommand.execute();
            awaitDeviceRequest("tel:19000000");
        } finally {
            RequestSender.PORT = port;
            RequestSender.IP_CHECK_URL = lookup;
        }
    }

    // "Tặng bạn bè": the text from the stand-in goes to the device's SMS composer.
    @Test
    public void recommendBySmsOpensTheComposer() throws Exception {
        ClientHarness.login("i15friendly", "pw");
        deviceRequests.clear();
        MainController.giftFriendCommand.execute();
        awaitDeviceRequest("sms:?body=" + ClientHarness.server.shareText);
    }

    // The client's own SMS form, where the device has no composer: the text is sent and the
    // connection closed.
    @Test
    public void smsFormSendsAndClosesItsConnection() throws Exception {
        ClientHarness.start();
        SmsForm form = new SmsForm("SMS", "Mời bạn", null, javax.microedition.lcdui.Display.getDisplay(MainController.midlet));
        ((javax.microedition.lcdui.TextField) form.get(0)).setString("5550100");
        java.lang.reflect.Field send = SmsForm.class.getDeclaredField("sendCommand");
        send.setAccessible(true);
        form.commandAction((javax.microedition.lcdui.Command) send.get(form), form);
        assertEquals("Mời bạn", org.microemu.cldc.sms.Connection.sent);
        assertEquals(1, org.microemu.cldc.sms.Connection.closed);
    }

    // "Game khác": the link from the stand-in is opened through the device after the notice.
    @Test
    public void otherGamesOpensTheLink() throws Exception {
        ClientHarness.login("i15browser", "pw");
        deviceRequests.clear();
        new OtherGamesCommand(null, "Chọn").execute();
        ClientHarness.waitForOverlay("Game cần mở trình duyệt web.");
        // Cancelling the notice still opens the link and leaves no overlay.
        Screen.overlay.cancelAction.execute();
        awaitDeviceRequest(ClientHarness.server.otherGamesUrl);
        assertEquals(null, Screen.overlay);
    }

    // "Cấu hình": the vibrate level set on the slider is stored on "OK" and read back by the screen
    // made at the next start; "Xóa dữ liệu" clears the stored data but nick and password.
    @Test
    public void settingsKeepVibrateAndClearData() throws Exception {
        ClientHarness.login("i15tuner", "pw");
        MainController.showHome(1);
        new HomeSettingsCommand(null, "Chọn").execute();
        ClientHarness.waitForScreen(SettingsScreen.class);
        SettingsScreen settings = (SettingsScreen) Screen.getScreen();
        Slider slider = settings.vibrateSlider;
        // This presses one pixel past 70% of the slider's width. The value tracks the press as a
        // percentage, so a 100-pixel slider gives about 71, hence the 60–80 range.
        slider.onPointerPressed(slider.x + slider.width * 7 / 10 + 1, slider.y + 1);
        int level = slider.value;
        assertTrue(level > 60 && level < 80);
        // The slider writes into settings[1] at once, before "OK".
        assertEquals(level, SettingsScreen.settings[1]);
        settings.rightCommand.execute();
        // The level reaches storage only through "OK" (rightCommand).
        assertEquals(level, RecordStorage.readInt("vibrate"));

        // Zeroing the static mimics a fresh start. The new screen must read "vibrate" back from
        // storage and put it into settings[1].
        SettingsScreen.settings[1] = 0; // a new start
        assertEquals(level, new SettingsScreen().vibrateSlider.value);
        assertEquals(level, SettingsScreen.settings[1]);

        MainController.showSettings();
        ClientHarness.waitForScreen(SettingsScreen.class);
        // This gives "Xóa dữ liệu" a record to remove besides "vibrate".
        RecordStorage.writeText("Contact", "0123");
        ((SettingsScreen) Screen.getScreen()).leftCommand.execute();
        ClientHarness.waitForOverlay("Đã xóa dữ liệu.");
        assertEquals(null, RecordStorage.readBytes("vibrate"));
        assertEquals(null, RecordStorage.readBytes("Contact"));
        // The wipe keeps nick and password, so the next login still fills in.
        assertEquals("i15tuner", RecordStorage.readText("nick"));
        assertEquals("pw", RecordStorage.readText("pass"));
    }

    // Notices sent by the stand-in: a scrolling announcement, two kinds of alert, a download link
    // opened through the device, and the data wipe.
    @Test
    public void serverNoticesShowOrAct() throws Exception {
        ClientHarness.login("i15reader", "pw");
        MainController.showHome(1);
        Screen.clearOverlay();
        // The first word of a server command picks the notice kind and the rest is its text.
        ClientHarness.server.command("title Chào mừng bạn đến với sự kiện mới của tháng");
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return "Chào mừng bạn đến với sự kiện mới của tháng".equals(MainController.tickerText);
            }
        });
        ClientHarness.server.command("alert Máy chủ bảo trì lúc 23h.");
        ClientHarness.waitForOverlay("Máy chủ bảo trì lúc 23h.");
        Screen.clearOverlay();
        ClientHarness.server.command("notice Bạn được tặng 100 win.");
        ClientHarness.waitForOverlay("Bạn được tặng 100 win.");
        Screen.clearOverlay();

        deviceRequests.clear();
        // "link" takes the URL first and the notice text after it; the left action is labelled
        // "Tải".
        ClientHarness.server.command("link http://127.0.0.1/game.jad Có phiên bản mới.");
        ClientHarness.waitForOverlay("Có phiên bản mới.");
        assertEquals("Tải", Screen.overlay.leftAction.caption);
        Screen.overlay.leftAction.execute();
        awaitDeviceRequest("http://127.0.0.1/game.jad");
        Screen.clearOverlay();

        RecordStorage.writeText("Contact", "0123");
        ClientHarness.server.command("clear");
        // "clear" is carried out when the packet arrives, not inside command(), so this waits.
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return RecordStorage.readBytes("Contact") == null;
            }
        });
        assertEquals("i15reader", RecordStorage.readText("nick"));
    }

    /** Types the recipient and the amount into the prompts and answers "Có". */
    static void transfer(String to, String amount) throws InterruptedException {
        ClientHarness.waitForOverlay("Chuyển cho:");
        MainController.inputDialog.inputField.setText(to);
        MainController.inputDialog.clickAction.execute();
        ClientHarness.waitForOverlay("Số tiền:");
        // The amount prompt always opens with "1000" filled in.
        assertEquals("1000", MainController.inputDialog.inputField.getText());
        MainController.inputDialog.inputField.setText(amount);
        MainController.inputDialog.clickAction.execute();
        // The confirmation repeats the recipient and the amount exactly as typed.
        ClientHarness.waitForOverlay("Chuyển cho: " + to + ". Số tiền: " + amount + ".");
        Screen.overlay.leftAction.execute();
    }

    // ---------------------------------------------------------------------------------------------

    /** The URLs the MIDlet asked the device to handle (platformRequest), as Headless reports them. */
    static final java.util.List deviceRequests = java.util.Collections.synchronizedList(new java.util.ArrayList());

    static {
        // Registered once when the class loads. MicroEmulator reports each platformRequest as a
        // message with this prefix, on its own thread, so the list is synchronized.
        org.microemu.app.ui.Message.addListener(new org.microemu.app.ui.MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                String prefix = "MIDlet requests that the device handle the following URL: ";
                if (text != null && text.startsWith(prefix)) {
                    deviceRequests.add(text.substring(prefix.length()));
                }
            }
        });
    }

    static void awaitDeviceRequest(final String url) throws InterruptedException {
        try {
            ClientHarness.waitFor(new ClientHarness.Condition() {
                public boolean met() {
                    return deviceRequests.contains(url);
                }
            });
        } catch (AssertionError e) {
            // Lists every URL the device was asked for, so a near miss shows up in the failure.
            throw new AssertionError("the device was not asked for " + url + "; asked: " + deviceRequests);
        }
    }

    /** Presses on row i of a list of 20-pixel rows under the title bar (selects it). */
    static void pressRow(BaseScreen screen, int i) {
        Screen.clearOverlay();
        // Targets the middle of row i in content coordinates, minus the scroll, to get screen
        // coordinates. For example, i = 2 gives barHeight + 50 - scrollY.
        screen.pointerPressed(20, GameColors.barHeight + 20 * i + 10 - screen.scrollY);
    }
}
