import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class EmoticonPicker extends OverlayPanel  {
   public int selected;
   private int cellSize = 20;
   private int columns = 5;
   public InputField messageBox;

   public EmoticonPicker(InputField controller) {
      super();
      this.x = 1;
      // Width is the grid plus padding on both sides; e.g. padding 2 gives 5 * 20 + 4 = 104.
      this.width = this.columns * this.cellSize + GameColors.padding * 2;
      // Rows round up, so a partial last row still gets a full cell of height; e.g. 12 emoticons
      // over 5 columns gives 2 full rows plus one more.
      this.height = GameColors.padding * 2 + Fonts.emoticons.length / this.columns * this.cellSize + (Fonts.emoticons.length % this.columns > 0 ? this.cellSize : 0);
      // Anchors the picker to the bottom of the screen, leaving barHeight below it.
      this.y = Screen.screenHeight - this.height - GameColors.barHeight;
      this.messageBox = controller;
      this.clickAction = new InsertEmoticonCommand(this, "Ch\u1ecdn");
      // Cancel is the shared controller command, not one owned by the picker.
      this.cancelAction = MainController.cancelCommand;
      // Starts the slide-in animation at the bottom edge, fully hidden.
      this.animY = Screen.screenHeight - GameColors.barHeight;
   }

   /**
    * Resets any inherited translation, then clips to the part already slid up to animY so the
    * picker reveals gradually.
    */
   public final void paint(Graphics graphics) {
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      // The clip stops at the top of the bottom bar, so a picker still sliding in never paints
      // over it.
      graphics.setClip(this.x, this.animY, this.width, Screen.screenHeight - this.animY - GameColors.barHeight);
      // After this translate, y 0 is the picker's top at animY, so cell coordinates below are
      // panel-relative.
      graphics.translate(0, this.animY);
      ImageUtils.drawBorder(graphics, GameColors.colorBrightRed, GameColors.colorDimGray, this.x, 0, this.width, this.height, false);
      graphics.setColor(GameColors.colorLightGray);
      graphics.drawRect(this.x, 0, this.width - 1, this.height - 1);

      // Cells fill row by row; e.g. index 7 with 5 columns is column 2, row 1.
      for(int index = 0; index < Fonts.emoticons.length; ++index) {
         int col = index % this.columns;
         int row = index / this.columns;
         int cellX = col * this.cellSize + GameColors.padding;
         int cellY = row * this.cellSize + GameColors.padding;
         if (index == this.selected) {
            graphics.setColor(GameColors.colorLightGray);
            // The selection frame is drawn before the emoticon, so the glyph sits on top of it.
            graphics.drawRoundRect(cellX, cellY, this.cellSize, this.cellSize, GameColors.radius, GameColors.radius);
         }

         // Prefer the sprite sheet; fall back to drawing the text label
         if (Fonts.emoticonSheet != null) {
            // Sprites are laid out in one horizontal strip, one emoticonSize square per emoticon
            // index.
            graphics.drawRegion(Fonts.emoticonSheet, index * Fonts.emoticonSize, 0, Fonts.emoticonSize, Fonts.emoticonSize, Sprite.TRANS_NONE, cellX + 1, cellY + 1, Graphics.TOP | Graphics.LEFT);
         } else {
            // Centres the text horizontally on the cell and vertically by font height.
            Fonts.font.drawString(graphics, Fonts.emoticons[index], cellX + (this.cellSize >> 1), cellY + (this.cellSize - Fonts.font.getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
         }
      }

   }

   /**
    * Each arrow key is consumed by clearing its flag so one press moves the selection once.
    */
   public final boolean handleKeys() {
      if (Screen.keyPressedState[8]) {
         Screen.keyPressedState[8] = false;
         // e.g. with 10 emoticons, selected 7 plus 5 is 12, which wraps to 0.
         this.selected += this.columns;
         if (this.selected >= Fonts.emoticons.length) {
            // Moving down past the last row wraps to the first cell, not to the same column.
            this.selected = 0;
         }

         return true;
      } else if (Screen.keyPressedState[2]) {
         Screen.keyPressedState[2] = false;
         // e.g. selected 2 minus 5 is -3, which wraps to index 9 of 10, not to column 2.
         this.selected -= this.columns;
         if (this.selected < 0) {
            // Moving up past the first row wraps to the last label.
            this.selected = Fonts.emoticons.length - 1;
         }

         return true;
      } else if (Screen.keyPressedState[6]) {
         Screen.keyPressedState[6] = false;
         // Right wraps from the last emoticon to the first; left below wraps the other way.
         ++this.selected;
         if (this.selected >= Fonts.emoticons.length) {
            this.selected = 0;
         }

         return true;
      } else if (Screen.keyPressedState[4]) {
         Screen.keyPressedState[4] = false;
         --this.selected;
         if (this.selected < 0) {
            this.selected = Fonts.emoticons.length - 1;
         }

         return true;
      } else {
         // Any other key goes to the OverlayPanel handling.
         return super.handleKeys();
      }
   }

   public final boolean onPointerPressed(int px, int py) {
      // Only presses strictly inside the picker's vertical span are taken; they select a cell
      // only when it is one of the grid's emoticons, so the padding right of or below it selects
      // none.
      if (py < this.y + this.height && py > this.y) {
         // Java division truncates toward zero, so presses in the top or left padding map to row 0
         // or column 0, not to a negative cell.
         int row = (py - this.y - GameColors.padding) / this.cellSize;
         int col = (px - GameColors.padding) / this.cellSize;
         // Presses inside the span but outside a cell still return true, so they are consumed.
         if (col < this.columns && row * this.columns + col < Fonts.emoticons.length) {
            this.selected = row * this.columns + col;
         }
         return true;
      } else {
         return super.onPointerPressed(px, py);
      }
   }

   /**
    * Fires the action only when the release lands on the cell chosen at press time, so dragging
    * off cancels.
    */
   public final boolean onPointerReleased(int px, int py) {
      // There is no vertical bounds check here, and selected may also have been set by the arrow
      // keys, so any release whose computed cell equals selected fires.
      int row = (py - this.y - GameColors.padding) / this.cellSize;
      int col = (px - GameColors.padding) / this.cellSize;
      if (col < this.columns && this.selected == row * this.columns + col) {
         this.clickAction.execute();
         return true;
      } else {
         return false;
      }
   }
}
