/*
 * Draws one line of text clipped to the widget's padded width. While scrolling, updateAnimation
 * shifts the text left one pixel per call. setText and enabling schedule a StartScrollTask on the
 * shared timer when the text is wider than the padded width. Once the offset passes the overflow,
 * scrolling stops and a ResetScrollTask is scheduled. The static startScrolling and resetScroll
 * helpers set the private scrolling and offset fields.
 */
import java.util.Timer;

import javax.microedition.lcdui.Graphics;

public class ScrollingLabel extends Widget {
   private String text = "";
   private int anchor = Graphics.TOP | Graphics.LEFT;
   private int scrollOffset = 0;
   private boolean scrolling = false;
   public Fonts font;
   private Fonts scrollFont;
   private int overflow = 0;
   private int yPadding = 0;
   // One timer thread runs the scroll tasks of every label.
   private static Timer timer = new Timer();

   public ScrollingLabel(String text, Fonts font, Fonts scrollFont, int x, int y, int w, int h) {
      super(x, y, w, h);
      this.font = font;
      this.scrollFont = scrollFont;
      this.setText(text);
      // Centres the text vertically: for a height of 30 and a font height of 14, yPadding is 8.
      this.yPadding = (h - this.font.getHeight()) / 2;
   }

   public final void setText(String newText) {
      this.text = newText;
      if (this.needsScroll()) {
         this.scheduleScroll(1000L);
      }

   }

   public void paint(Graphics g) {
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      // Clips horizontally to the padded inner width while keeping the caller's vertical clip; the
      // saved clip is restored after drawing.
      g.setClip(this.x + GameColors.padding, g.getClipY(), this.width - (GameColors.padding << 1), g.getClipHeight());
      if (this.enabled) {
         this.scrollFont.drawString(g, this.text, GameColors.padding + this.scrollOffset + this.x, this.y + this.yPadding, this.anchor);
      } else {
         this.font.drawString(g, this.text, GameColors.padding + this.x, this.y + this.yPadding, this.anchor);
      }

      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }

   /**
    * Also stores the overflow in the field of that name. Example: text 150, width 110, padding 5
    * gives overflow 50.
    */
   private boolean needsScroll() {
      int textWidth = this.scrollFont.stringWidth(this.text);
      this.overflow = textWidth - (this.width - (GameColors.padding << 1));
      return textWidth > this.width - (GameColors.padding << 1) && this.width > 0;
   }

   private void scheduleScroll(long delay) {
      timer.schedule(new StartScrollTask(this), 1000L);
   }

   private void scheduleRestart(int delay) {
      this.scrolling = false;
      timer.schedule(new ResetScrollTask(this), delay);
   }

   public final void updateAnimation() {
      if (this.scrolling) {
         --this.scrollOffset;
         // Stops once the offset falls below -overflow; for example, overflow 50 stops at -51, and
         // the reset is then scheduled 1000 ms later.
         if (this.scrollOffset < -this.overflow) {
            this.scheduleRestart(1000);
         }
      }

   }

   public final void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (this.enabled) {
         if (this.needsScroll()) {
            this.scheduleScroll(1000L);
         }
      } else {
         // Disabling stops scrolling and schedules an immediate reset of the offset.
         this.scheduleRestart(0);
      }

   }

   static boolean startScrolling(ScrollingLabel label, boolean value) {
      label.scrolling = true;
      return true;
   }

   static int resetScroll(ScrollingLabel label, int value) {
      label.scrollOffset = 0;
      return 0;
   }
}
