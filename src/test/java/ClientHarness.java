import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

/**
 * Starts the stand-in server on free loopback ports and the MIDlet in MicroEmulator's Headless
 * host, in this JVM (system class loader), once for all the tests.
 */
final class ClientHarness {

    static GameServerStub server;

    /**
     * Tests may call this freely. After the first call it returns at once, and being synchronized
     * keeps two threads from starting the server twice.
     */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // Port 0 for both sockets lets the system pick free ports, which are then read back with
        // getPort and getHttpPort.
        server = new GameServerStub(0, 0);
        server.start();
        File jad = File.createTempFile("test", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-Name: Game Portal\nMIDlet-Vendor: Game Portal\nMIDlet-Version: 1.0.0\n"
                + "MIDlet-1: Game Portal, /lg.png, GameMidlet\nBuild-Version: 1\nContact: 0123456789\n"
                + "Server-Host: 127.0.0.1\nIP-Check-URL: http://127.0.0.1:" + server.getHttpPort() + "/ip.txt\n");
        w.close();
        // With the system class loader, the MIDlet's classes are the ones the tests load, so
        // static fields such as MainController.loginScreen are shared.
        org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad",
                jad.getPath(), "GameMidlet" });
        RequestSender.PORT = server.getPort();
        waitFor(new Condition() {
            public boolean met() {
                return Screen.isScreen(MainController.loginScreen);
            }
        });
    }

    /**
     * Logs the MIDlet in as nick through its login screen (the account is made on the stand-in
     * first), from the login screen or from a session of another player.
     */
    static void login(String nick, String password) throws Exception {
        start();
        // The account is made only the first time. A later call with another password does not
        // change it.
        if (server.password(nick) == null) {
            server.addAccount(nick, password, 100000);
        }
        // Already logged in as nick on a live connection: nothing to do.
        if (MainController.user != null && nick.equals(MainController.user.name)
                && SocketClient.getInstance().isConnected()) {
            return;
        }
        SocketClient.getInstance().disconnect();
        // The old connection's reader must see it closed before a new one opens.
        Thread.sleep(300);
        LoginScreen.registerMode = false;
        MainController.showLoginScreen();
        Screen.clearOverlay();
        final LoginScreen login = MainController.loginScreen;
        login.nickField.setText(nick);
        login.passwordField.setText(password);
        // Cleared so that the wait below is met by this login's user, not a previous one.
        MainController.user = null;
        login.loginCommand.execute();
        waitFor(new Condition() {
            public boolean met() {
                return MainController.user != null && !Screen.isScreen(login);
            }
        });
    }

    /** The text of the message box or input dialog on top, its lines joined by spaces, or null. */
    static String overlayText() {
        OverlayPanel o = Screen.overlay;
        // Any other overlay, or none, gives null.
        if (!(o instanceof MessageBox) && !(o instanceof InputDialog)) {
            return null;
        }
        try {
            // getDeclaredField looks only at the runtime class, so "lines" must be declared there.
            // Otherwise this throws IllegalStateException.
            Field f = o.getClass().getDeclaredField("lines");
            f.setAccessible(true);
            String[] lines = (String[]) f.get(o);
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < lines.length; i++) {
                b.append(i > 0 ? " " : "").append(lines[i]);
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void waitForOverlay(final String part) throws InterruptedException {
        try {
            waitFor(new Condition() {
                public boolean met() {
                    String t = overlayText();
                    return t != null && t.indexOf(part) >= 0;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no overlay with \"" + part + "\"; shown: " + overlayText());
        }
    }

    static void waitForScreen(final Class type) throws InterruptedException {
        try {
            waitFor(new Condition() {
                public boolean met() {
                    return type.isInstance(Screen.getScreen());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("not on " + type.getName() + ": " + Screen.getScreen() + ", overlay " + overlayText());
        }
    }

    interface Condition {
        boolean met();
    }

    /**
     * The condition is checked before any sleep, so one already met returns at once. Otherwise it
     * polls every 50 ms for up to 15 s and then fails naming the screen and overlay.
     */
    static void waitFor(Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!c.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + Screen.getScreen() + " under " + Screen.overlay);
            }
            Thread.sleep(50);
        }
    }
}
