/*
 * Shows a black splash with the logo and a progress bar while a GameInitializer thread runs; the
 * constructor starts that thread. update counts ticks and moves to the login screen once done is
 * true and more than 40 ticks have passed. Apart from their initial values, progress and done are
 * only read here.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends BaseScreen {

    private Image logo;
    public int progress;
    private int barWidth;
    private int frameCount;
    public boolean done;

    public LoadingScreen() {
        this.done = false;
        this.progress = 0;
        // The bar is 100 pixels wide on screens 176 pixels wide or narrower, and 200 otherwise.
        this.barWidth = (Screen.screenWidth <= 176) ? 100 : 200;
        ImageResources.loadLogo();
        if (GameColors.online) {
            // A reflected copy of the logo is made only when GameColors.online is set; otherwise
            // no logo is drawn.
            this.logo = ImageUtils.addReflection(ImageResources.logo, 0, ImageResources.logo.getHeight());
        }
        new Thread(new GameInitializer(this)).start();
    }

    public final void update() {
        // Moves to the login screen only once done is set and more than 40 ticks have passed.
        if (this.frameCount > 40 && this.done) {
            MainController.showLoginScreen();
            this.logo = null;
        }
        ++this.frameCount;
    }

    public final void relayout() {
    }

    public final void paint(final Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
        if (this.logo != null) {
            g.drawImage(this.logo, Screen.screenWidth >> 1, Screen.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setColor(GameColors.colorLightGray);
        g.drawRect(Screen.centerX - (this.barWidth >> 1), Screen.screenHeight - 25, this.barWidth + 1, 10);
        g.setColor(GameColors.colorBrightRed);
        // The fill grows in fifths. With barWidth 200, progress 3 gives 40 * 3 = 120 pixels, and
        // progress 5 fills the whole bar.
        g.fillRect(Screen.centerX - (this.barWidth >> 1) + 1, Screen.screenHeight - 24, this.barWidth / 5 * this.progress, 9);
    }
}
