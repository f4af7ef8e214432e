/*
 * Loads game artwork from packaged resource bundles into public static image fields that drawing
 * code reads directly. Each load method opens one bundle through ThemeResources.open with no-op
 * actions, pulls images by name, derives scaled copies with ImageUtils.scaleImage, then clears the
 * bundle. The fields stay null until their loader has run, and calling a loader again replaces
 * them.
 */
import javax.microedition.lcdui.Image;

public final class ImageResources extends Icons {

    public static Image[] cardImages = null;
    public static Image[][] suitImages = null;
    public static Image cardBack = null, phomText = null, toi = null;
    public static Image[] caroImages = null;
    public static Image room = null;
    public static Image cotuongBl = null, cotuongPl = null, cotuongSl = null, cotuongBm = null, cotuongPlTall = null, cotuongSlSmall = null, cotuongBs = null, cotuongPlThin = null, cotuongSlTiny = null;
    public static Image pointer = null;
    public static Image chessPiece = null;

    static {
        // Constructs one instance when the class is initialized, so the inherited Icons
        // constructor runs before any loader here is called.
        new ImageResources();
    }

    public static void loadCardResources() {
        ThemeResources r = ThemeResources.open("/game.r", new NoOpAction(), new NoOpAction());
        phomText = r.getImage("phomtext");
        toi = r.getImage("toi");
        pointer = r.getImage("pointer");
        r.clear();

        r = ThemeResources.open("/cards.r", new NoOpAction(), new NoOpAction());
        // Slots 0 to 12 come from images c0 to c12, and slot 13 is a 26 by 32 copy of slot 12 made
        // after the loop.
        cardImages = new Image[14];
        suitImages = new Image[2][13];

        cardBack = r.getImage("back");
        int i;
        // Counts down from 12 to 0, filling every slot but the last.
        for (i = 13; --i >= 0;) {
            cardImages[i] = r.getImage("c" + i);
        }
        cardImages[13] = ImageUtils.scaleImage(cardImages[12], 26, 32);

        // Row 0 holds the b-prefixed images and row 1 the r-prefixed ones, 13 in each row.
        for (i = 0; i < 13; i++) {
            suitImages[0][i] = r.getImage("b" + i);
            suitImages[1][i] = r.getImage("r" + i);
        }

        r.clear();
    }

    public static void loadCarosResources() {
        ThemeResources r = ThemeResources.open("/caros.r", new NoOpAction(), new NoOpAction());
        caroImages = new Image[7];
        caroImages[0] = r.getImage("null");
        caroImages[1] = r.getImage("x");
        caroImages[2] = r.getImage("o");

        caroImages[3] = r.getImage("apple");
        caroImages[4] = r.getImage("strawberry");
        caroImages[5] = r.getImage("banana");
        caroImages[6] = r.getImage("pomelo");

        room = r.getImage("room");
        r.clear();
    }

    public static void loadCotuongResources() {
        ThemeResources r = ThemeResources.open("/cotuong.r", new NoOpAction(), new NoOpAction());
        cotuongBl = r.getImage("bl");
        cotuongPl = r.getImage("pl");
        cotuongSl = r.getImage("sl");
        cotuongBm = r.getImage("bm");

        // Two scaled sets come from the same bundle images: 18 by 253 and 26 by 26 here, then 12
        // by 168 and 18 by 18 below.
        cotuongPlTall = ImageUtils.scaleImage(cotuongPl, 18, 253);
        cotuongSlSmall = ImageUtils.scaleImage(cotuongSl, 26, 26);

        cotuongBs = r.getImage("bs");
        cotuongPlThin = ImageUtils.scaleImage(cotuongPl, 12, 168);
        cotuongSlTiny = ImageUtils.scaleImage(cotuongSl, 18, 18);

        r.clear();
    }

    public static void loadChessResources() {
        ThemeResources r = ThemeResources.open("/covua.r", new NoOpAction(), new NoOpAction());
        chessPiece = r.getImage("piece");

        r.clear();
    }
}
