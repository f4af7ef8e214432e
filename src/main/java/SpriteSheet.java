/*
 * Draws single frames from one strip image whose frames are stacked top to bottom, each frameWidth
 * by frameHeight.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {
	
	private Image image;       
	private int frameWidth;
    private int imageHeight;
    private int frameHeight;
    private int frameCount;
    private int[] frameOffsets;

	public SpriteSheet(Image spriteSheet, int frameWidth, int frameHeight) {
        this.image = spriteSheet;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.imageHeight = spriteSheet.getHeight();
        // Integer division drops any partial frame, so a height of 100 with frames 30 high gives
        // three frames.
        this.frameCount = imageHeight / frameHeight;
        this.frameOffsets = new int[frameCount];

        // Calculate the Y offset of each frame
        for (int i = 0; i < frameCount; i++) {
            this.frameOffsets[i] = i * frameHeight;
        }
    }

	public final void drawFrame(int frameIndex, int x, int y, int anchor, Graphics g) {
		// An index outside the range draws nothing. Frame 2 with a frame height of 30 is read from
		// y 60 and placed at x, y anchored top-left.
		if (frameIndex < 0 || frameIndex >= frameCount) return;
		g.drawRegion(image, 0, frameOffsets[frameIndex], frameWidth, frameHeight, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}	
    
}
