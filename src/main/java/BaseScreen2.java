import javax.microedition.lcdui.Graphics;

/**
 * Base widget screen whose show makes it the current screen.
 */
public abstract class BaseScreen2 extends Widget {
   public BaseScreen2() {
   }

   public BaseScreen2(int x, int y, int w, int h) {
      super(x, y, w, h);
   }

   public void show() {
      Screen.setOverlay(this);
   }

   public abstract void paint(Graphics g);
}
