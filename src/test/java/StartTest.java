import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

    // The MIDlet launches, loads fonts and icons, and ends on the login screen (start() fails
    // when it doesn't get there).
    @Test
    public void launchReachesTheLoginScreen() throws Exception {
        ClientHarness.start();
        assertNotNull(Fonts.font);
        assertNotNull(Icons.games);
        assertNotNull(ImageResources.cardImages[13]);
    }
}
