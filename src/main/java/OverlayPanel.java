import javax.microedition.lcdui.Graphics;

/**
 * Base widget screen whose show makes it the current screen.
 */
public abstract class OverlayPanel extends Widget {
   public OverlayPanel() {
   }

   public OverlayPanel(int x, int y, int w, int h) {
      super(x, y, w, h);
   }

   public void show() {
      Screen.setOverlay(this);
   }

   public abstract void paint(Graphics g);
}
