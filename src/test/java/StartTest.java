import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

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

    // The screens' background gradient, drawn through the fill cache, is the one drawn without
    // it, also after a fill of the same colours and arc size at another arc place.
    @Test
    public void aCachedFillDrawsItsOwnArc() throws Exception {
        ClientHarness.start();
        // This first fill caches the same colours and arc size at arc x 0, so the cached fill at
        // -20 below would show that earlier arc if it were reused.
        fill(true, 0);
        assertTrue(Arrays.equals(fill(false, -20), fill(true, -20)));
    }

    static int[] fill(boolean cached, int arcX) {
        Image image = Image.createImage(30, 30);
        ImageUtils.useFillCache = cached;
        ImageUtils.drawCachedFill(image.getGraphics(), 0x123456, 0x654321, 0, 0, 30, 30, arcX, 0, 40, 40);
        // The flag is static, so it is set back to true here, or it would stay off for the tests
        // that run after this one.
        ImageUtils.useFillCache = true;
        // A 30 by 30 image has 900 pixels.
        int[] rgb = new int[900];
        image.getRGB(rgb, 0, 30, 0, 0, 30, 30);
        return rgb;
    }
}
