/*
 * Paints a bordered vertical bar 21 cells high, filled upward by progress cells; maxProgress is
 * only stored and returned.
 */
import javax.microedition.lcdui.Graphics;

public final class ProgressBarRenderer {

   private int progress = 0;
   private int maxProgress = 0;

   public final void setMaxProgress(int maxProgress) {
      this.maxProgress = maxProgress;
   }

   public final int getMaxProgress() {
      return this.maxProgress;
   }

   public final void setProgress(int progress) {
      this.progress = progress;
   }

   public final void paint(Graphics g, int cellSize) {
      g.setColor(16777215);
      g.drawRect(0, 0, cellSize, 21 * cellSize);
      g.setColor(14483456);
      // With cellSize 5 and progress 4, the fill starts at y 86 and is 19 pixels tall, one pixel
      // short of the top of its cells.
      g.fillRect(0, cellSize * (21 - this.progress) + 1, cellSize, this.progress * cellSize - 1);
   }
}
