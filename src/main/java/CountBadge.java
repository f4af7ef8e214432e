import javax.microedition.lcdui.Graphics;

public final class CountBadge extends ActivatableItem
{
	private int count;
	private String countText;

	private void setCount(int value)
	{
		count = value;
		countText = String.valueOf(count);
	}

	/**
	 * Increments the value shown on the badge by one; the argument is not used.
	 */
	public final void increment(int value)
	{
		setCount(count + 1);
	}

	public final void reset()
	{
		setCount(0);
		visible = false;
		// Resetting also takes the badge off the overlay list, so it stops being painted and
		// hit-tested.
		Screen.tickables.removeElement(this);
	}

	public CountBadge()
	{
		// Width leaves room for the icon and two digits of text, with padding at the left, between
		// icon and text, and at the right.
		width = ImageResources.messageIcons[0].getWidth() + (GameColors.padding * 3) + Fonts.font.stringWidth("99");
		height = ImageResources.messageIcons[0].getHeight() + (GameColors.padding << 1);

		x = Screen.screenWidth - width - 2;
		y = GameColors.barHeight;
	}

	public final void paint(Graphics g)
	{
		// Cancels any translation left by earlier painting so that x and y are screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(x, y, width + 1, height + 1);
		ImageUtils.drawBorder(g, GameColors.panelTopColor, GameColors.panelBottomColor, x, y, width - 1, height, false);
		g.setColor(GameColors.colorLightGray);
		g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);

		// The icon's Y is computed from barHeight, not from y; the two match only while y keeps
		// its constructor value.
		g.drawImage(ImageResources.messageIcons[0], x + GameColors.padding, GameColors.barHeight + GameColors.padding, Graphics.TOP | Graphics.LEFT);

		Fonts.font.drawString(g, countText, x + width - GameColors.padding, y + GameColors.padding, Graphics.TOP | Graphics.RIGHT);
	}

	public final boolean onPointerReleased(int screenX, int screenY)
	{
		MainController.showMessageScreen();
		return true;
	}
}
