import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Test;

/** Issue 9: log in, register, forgot and change password, log out, connection loss and re-address. */
public class AccountJobsTest {

    // Log in: the home screen shows, the nick and password are stored.
    @Test
    public void loginShowsTheGameListAndStoresTheNick() throws Exception {
        LoginScreen login = loginScreen();
        // The account must exist on the test server before the login is sent.
        ClientHarness.server.addAccount("i9login", "pw9", 1000);
        login.nickField.setText("i9login");
        login.passwordField.setText("pw9");
        login.middleCommand.execute(); // "Đăng nhập"
        ClientHarness.waitForScreen(HomeScreen.class);
        assertEquals("i9login", MainController.user.name);
        assertEquals("i9login", RecordStorage.readText("nick"));
        assertEquals("pw9", RecordStorage.readText("pass"));
    }

    // An empty nick is refused by the client; a wrong password gets the server's refusal.
    @Test
    public void loginRefusesAnEmptyNickAndAWrongPassword() throws Exception {
        LoginScreen login = loginScreen();
        ClientHarness.server.addAccount("i9wrong", "right9", 1000);
        // An empty nick is refused before anything reaches the server.
        login.nickField.setText("");
        login.passwordField.setText("x");
        login.middleCommand.execute();
        ClientHarness.waitForOverlay("Tên không được trống.");
        // The first notice is cleared so the wait below matches only the new message.
        Screen.clearOverlay();
        login.nickField.setText("i9wrong");
        login.passwordField.setText("wrong9");
        login.middleCommand.execute();
        ClientHarness.waitForOverlay("Sai tên đăng nhập hoặc mật khẩu.");
        assertTrue(Screen.isScreen(login));
    }

    // Register from the login menu: the account is made, the activation SMS fails on the
    // emulator with the client's message, and the new account logs in.
    @Test
    public void registerCreatesAnAccountThatLogsIn() throws Exception {
        LoginScreen login = loginScreen();
        // registerMode is static, so finally switches back to login mode even if an assertion
        // fails, keeping later tests unaffected.
        try {
            login.leftCommand.execute(); // "Menu"
            choose("Đăng ký");
            assertTrue(LoginScreen.registerMode);
            login.nickField.setText("i9new");
            login.passwordField.setText("reg9");
            login.retypePasswordField.setText("reg9");
            login.middleCommand.execute(); // "Đăng ký"
            ClientHarness.waitForOverlay("Không thể gởi tin nhắn đăng ký.");
            // The server holds the password that was typed, so the account exists despite the SMS
            // message.
            assertEquals("reg9", ClientHarness.server.password("i9new"));
        } finally {
            Screen.clearOverlay();
            login.leftCommand.execute();
            choose(login.loginCommand.caption); // "Đăng nhập" (narrow screens: "Đ.Nhập"), back to login mode
        }
        assertFalse(LoginScreen.registerMode);
        login.middleCommand.execute();
        ClientHarness.waitForScreen(HomeScreen.class);
        assertEquals("i9new", MainController.user.name);
    }

    // Forgot password: the nick asked for, the phone question, packet 73; the password SMS fails
    // on the emulator with the client's message.
    @Test
    public void forgotPasswordAsksTheServerAndTriesTheSms() throws Exception {
        LoginScreen login = loginScreen();
        login.leftCommand.execute();
        choose("Quên mật khẩu");
        MainController.inputDialog.inputField.setText("i9forgot");
        // The input dialog confirms through clickAction, while the question dialog below uses
        // leftAction.
        Screen.overlay.clickAction.execute(); // "OK"
        ClientHarness.waitForOverlay("Số điện thoại này có phải là số dùng để đăng ký nick không?");
        Screen.overlay.leftAction.execute(); // "Có"
        ClientHarness.waitForOverlay("Bạn cần có ít nhất 1000 đồng");
        assertEquals("i9forgot", LoginScreen.forgotPasswordNick);
    }

    // Change password from the profile menu; afterwards only the new password logs in.
    @Test
    public void changePasswordFromTheProfile() throws Exception {
        ClientHarness.login("i9pass", "old9");
        MainController.homeScreen.contentPanel.getItem(0).clickAction.execute(); // "Bản thân"
        ClientHarness.waitForScreen(PersonalInfoForm.class);
        Screen.getScreen().middleCommand.execute(); // "Menu"
        choose("Đổi mật khẩu");
        // The three entries are the old password, then the new one, then the new one again.
        enter("old9");
        enter("new9");
        enter("new9");
        ClientHarness.waitForOverlay("Đổi mật khẩu thành công");
        assertEquals("new9", ClientHarness.server.password("i9pass"));
        // loginScreen() disconnects and clears the user, so this is a fresh login.
        LoginScreen login = loginScreen();
        login.nickField.setText("i9pass");
        login.passwordField.setText("old9");
        login.middleCommand.execute();
        ClientHarness.waitForOverlay("Sai tên đăng nhập hoặc mật khẩu.");
        Screen.clearOverlay();
        login.passwordField.setText("new9");
        login.middleCommand.execute();
        ClientHarness.waitForScreen(HomeScreen.class);
    }

    // "Thoát" on the home screen, confirmed: the connection drops and the login screen shows the
    // stored nick again.
    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        ClientHarness.login("i9exit", "pw9");
        ClientHarness.waitForScreen(HomeScreen.class);
        MainController.homeScreen.rightCommand.execute(); // "Thoát"
        ClientHarness.waitForOverlay("bạn có muốn thoát khỏi ứng dụng không?");
        Screen.overlay.leftAction.execute(); // "Có"
        ClientHarness.waitForScreen(LoginScreen.class);
        assertFalse(SocketClient.getInstance().isConnected());
        assertEquals("i9exit", MainController.loginScreen.nickField.getText());
        assertEquals("pw9", MainController.loginScreen.passwordField.getText());
    }

    // The stand-in drops the connection: the client says so on the login screen.
    @Test
    public void connectionLossReturnsToLogin() throws Exception {
        ClientHarness.login("i9drop", "pw9");
        ClientHarness.waitForScreen(HomeScreen.class);
        // The drop command must report 1 for the test to go on.
        assertEquals(1, ClientHarness.server.command("drop i9drop"));
        ClientHarness.waitForOverlay("Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi");
        assertTrue(Screen.isScreen(MainController.loginScreen));
    }

    // The connect fails: the client fetches the address from the lookup URL and logs in there.
    @Test
    public void failedConnectFetchesTheServerAddress() throws Exception {
        LoginScreen login = loginScreen();
        ClientHarness.server.addAccount("i9addr", "pw9", 1000);
        // A port is bound and then released at once, so nothing listens on it and the connect
        // fails.
        ServerSocket closed = new ServerSocket(0);
        int deadPort = closed.getLocalPort();
        closed.close();
        RequestSender.PORT = deadPort;
        try {
            login.nickField.setText("i9addr");
            login.passwordField.setText("pw9");
            login.middleCommand.execute();
            ClientHarness.waitForScreen(HomeScreen.class);
            assertEquals("i9addr", MainController.user.name);
        } finally {
            // The real port is restored in finally, or every later test would fail to connect.
            RequestSender.PORT = ClientHarness.server.getPort();
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The login screen, offline, as after a log-out. */
    static LoginScreen loginScreen() throws Exception {
        ClientHarness.start();
        // Disconnecting and clearing the user first makes the login screen appear as it does after
        // a log-out.
        SocketClient.getInstance().disconnect();
        MainController.user = null;
        MainController.showLoginScreen();
        Screen.clearOverlay();
        return MainController.loginScreen;
    }

    /** Runs the item of the open popup menu with this caption, as the menu's fire key does. */
    static void choose(String caption) {
        for (int i = 0; i < Screen.mainMenu.items.size(); i++) {
            MenuCommand item = (MenuCommand) Screen.mainMenu.items.elementAt(i);
            if (caption.equals(item.caption)) {
                // The menu is hidden before the item runs, as the fire key does, so an item that
                // opens a new menu is not hidden by this line.
                Screen.mainMenu.visible = false;
                item.execute();
                return;
            }
        }
        // A missing caption fails the test instead of passing silently.
        throw new AssertionError("no menu item " + caption);
    }

    /** Types into the input dialog on top and presses its OK. */
    static void enter(String text) {
        MainController.inputDialog.inputField.setText(text);
        MainController.inputDialog.clickAction.execute();
    }

}
