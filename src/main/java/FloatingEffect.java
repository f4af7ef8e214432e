/*
 * A short-lived floating text or icon that moves speed pixels down the screen on each update and
 * removes itself from Screen.effects. A text effect ends after 30 updates, and an icon effect ends
 * once it reaches the screen bottom.
 */
import javax.microedition.lcdui.Graphics;

public final class FloatingEffect {

	private String text;
	/**
	 * A negative value marks a text effect, and both update and paint branch on it.
	 */
	private int imageId = -1;
	private int x;
	private int y;
	private int age;
	private int speed;

	public FloatingEffect(int x, int y, String text, int speed) {
		this.speed = speed;
		this.x = x;
		this.y = y;
		this.text = text;
		this.age = 0;
	}

	/**
	 * An icon effect always moves 1 pixel per update and is removed at Screen.screenHeight. The
	 * duration argument is ignored.
	 */
	public FloatingEffect(int x, int y, int icon, int duration) {
		speed = 1;
		this.x = x;
		this.y = y;
		imageId = icon;
		age = 0;
	}

	public final void update() {
		age++;
		// y still moves on the update that removes the effect, so a text effect is dropped on its
		// 31st update.
		if((imageId >= 0 && y >= Screen.screenHeight) || (imageId < 0 && age > 30)) {
			Screen.effects.removeElement(this);
		}
		y += speed;
	}

	public final void paint(Graphics g) {
		if (imageId < 0) {
			Fonts.boldFont.drawString(g, text, x, y, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		g.drawImage(Icons.getAssetImage(imageId), x, y, Graphics.TOP | Graphics.LEFT);
	}
}
