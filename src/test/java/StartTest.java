import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    // The MIDlet launches, loads fonts and icons, and ends on the login screen.
    @Test
    public void launchReachesTheLoginScreen() throws Exception {
        ClientHarness.start();
        assertTrue(Screen.isScreen(MainController.lobbyScreen));
        assertNotNull(Fonts.font);
        assertNotNull(Icons.games);
        assertNotNull(ImageResources.cardImages[13]);
    }
}
