import javax.microedition.lcdui.Graphics;

/**
 * Base of the panels and dialogs drawn over the current screen; show makes it the overlay.
 */
public abstract class OverlayPanel extends Widget {
   /**
    * Bounds are left to Widget's own no-argument constructor.
    */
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
