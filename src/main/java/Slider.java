/*
 * Horizontal slider widget whose value runs from 0 to maxValue and whose bar is built from slices
 * of the shared Icons.slider image. Key flags, pointer presses and increase or decrease change
 * value, clamp it, and then call the listener given to setListener. paint maps value to a pixel
 * offset and draws a stretched left part, a stretched right part and the thumb at that offset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A slider (progress bar) GUI widget.
 */
public final class Slider extends Widget {

    /**
     * Stored as a byte, so it can be at most 127, and it must stay above zero because paint
     * divides by it.
     */
    public byte maxValue = 100;
    /**
     * Only the methods below clamp this value; a direct assignment is not clamped.
     */
    public int value = 0;

    private Image leftCap;
    private Image rightCap;
    private Image leftFill;
    private Image rightFill;
    private Action listener;

    private boolean showThumb = true;

    public Slider(int x, int y, int w) {
        this.x = x;
        this.y = y;
        this.width = w;
        // The height is that of the taller of the bar image and the thumb.
        this.height = MathUtil.max(Icons.slider.getHeight(), Icons.sliderThumb.getHeight());

        // The caps are columns 0 to 2 and 5 to 7 of the bar image; the fills are the single
        // columns 3 and 4, which paint stretches.
        this.leftCap = Image.createImage(Icons.slider, 0, 0, 3, Icons.slider.getHeight(), Sprite.TRANS_NONE);
        this.rightCap = Image.createImage(Icons.slider, 5, 0, 3, Icons.slider.getHeight(), Sprite.TRANS_NONE);
        this.leftFill = Image.createImage(Icons.slider, 3, 0, 1, Icons.slider.getHeight(), Sprite.TRANS_NONE);
        this.rightFill = Image.createImage(Icons.slider, 4, 0, 1, Icons.slider.getHeight(), Sprite.TRANS_NONE);
    }

    public final boolean handleKeys() {
        // The flags at indexes 4 and 6 are cleared when consumed, so one press moves the value one
        // step.
        if (Screen.keyPressedState[4]) {
            Screen.keyPressedState[4] = false;
            decrease(1);
            return true;
        }
        if (Screen.keyPressedState[6]) {
            Screen.keyPressedState[6] = false;
            increase(1);
            return true;
        }

        return false;
    }

    public final void paint(Graphics g) {
        // Thumb offset in pixels: value 50 of 100 on a 120-wide slider gives 60.
        int slideX = this.value * this.width / this.maxValue;
        int h = Icons.slider.getHeight();
        if (slideX > 3) {
            g.drawImage(this.leftCap, this.x, this.y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(ImageUtils.scaleImage(this.leftFill, slideX - 3, h), this.x + 3, this.y, Graphics.TOP | Graphics.LEFT);
        } else {
            // The right cap rotated 180 degrees stands in as the left end.
            g.drawRegion(this.rightCap, 0, 0, 3, h, Sprite.TRANS_ROT180, this.x, this.y, Graphics.TOP | Graphics.LEFT);
        }
        // The right part runs from the thumb to the right cap; when 3 pixels or fewer remain, only
        // the rotated left cap is drawn at the far end.
        if (this.width - slideX > 3) {
            g.drawImage(
                    ImageUtils.scaleImage(this.rightFill, this.width - slideX - 3, h),
                    this.x + slideX, this.y, Graphics.TOP | Graphics.LEFT);
            g.drawImage(this.rightCap, this.x + this.width - this.rightCap.getWidth(), this.y, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawRegion(this.leftCap, 0, 0, 3, h, Sprite.TRANS_ROT180, this.x + this.width - 3, this.y, Graphics.TOP | Graphics.LEFT);
        }

        if (showThumb && Icons.sliderThumb != null) {
            // The thumb is centered on slideX and on the bar's vertical middle.
            g.drawImage(Icons.sliderThumb, this.x + slideX, this.y + (h >> 1), Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public final void increase(int delta) {
        // The listener runs even when clamping leaves value unchanged.
        this.value += delta;
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
        if (this.listener != null) {
            this.listener.execute();
        }
    }

    public final void decrease(int delta) {
        this.value -= delta;
        if (this.value < 0) {
            this.value = 0;
        }
        if (this.listener != null) {
            this.listener.execute();
        }
    }

    public final boolean onPointerPressed(int px, int py) {
        super.onPointerPressed(px, py);
        // Maps the press position across the width: with x 10 and width 120, a press at 70 gives
        // 100*60/120 = 50.
        this.value = this.maxValue * (px - this.x) / this.width;
        if (this.value < 0) {
            this.value = 0;
        }
        if (this.value > this.maxValue) {
            this.value = this.maxValue;
        }
        this.listener.execute();
        return true;
    }

    public final void setListener(Action listener) {
        this.listener = listener;
    }
}
