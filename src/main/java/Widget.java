/*
 * Base screen element with bounds, visibility, an enabled flag and up to three menu actions bound
 * to keys or taps. Subclasses override paint and the input hooks. handleKeys reads the shared
 * Screen.keyPressedState array and consumes the key it acts on. updateAnimation eases a drawn
 * position toward the target x and y.
 */
import javax.microedition.lcdui.Graphics;

public class Widget
{	
	public int x;
	public int y;
	public int width;
	public int height;
	/**
	 * Starts false, so onPointerReleased does nothing until setEnabled(true) is called.
	 */
	public boolean enabled = false;
	private boolean focused = false;
	
	public boolean visible = true;
	
	public MenuCommand leftAction;
	public MenuCommand clickAction;
	public MenuCommand cancelAction;
	
	/**
	 * Eased positions that trail x and y; the bounds constructor starts them equal to x and y so
	 * no motion happens at first.
	 */
	private int animX;		
	public int animY;
	
	public Widget()
	{
		// do nothing...
	}
	
	public Widget(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.animX = x;
		this.animY = y;
	}

	public void paint(Graphics g)
	{		
		// do nothing...
	}
	
	/**
	 * Each call moves half the remaining distance using an arithmetic shift. Moving up from 0 to
	 * 10 gives 5, 7, 8, 9, and then the y-1 check snaps to 10, because a gap of 1 shifts to 0 and
	 * would stall. Moving down needs no snap because -1 >> 1 is still -1.
	 */
	public void updateAnimation()
	{
		if (animY != y)
		{
			animY += (y - animY) >> 1;
			if (animY == y - 1)
				animY = y;
		}	
		if (animX != x)
		{
			animX += (x - animX) >> 1;
			if (animX == x - 1)
				animX = x;
		}
	}
	
	/**
	 * Checks key slots 5, 12 and 13 in that order and runs at most one action per call. The slot
	 * is cleared before the action runs so the same press is not handled twice.
	 */
	public boolean handleKeys()
	{
		if (Screen.keyPressedState[5] && clickAction != null)
		{
			Screen.keyPressedState[5] = false;
			clickAction.execute();
			return true;
		}
			
		if (Screen.keyPressedState[12] && leftAction != null)
		{
			Screen.keyPressedState[12] = false;
			leftAction.execute();	
			return true;
		}
		
		if (Screen.keyPressedState[13] && cancelAction != null)
		{
			Screen.keyPressedState[13] = false;
			cancelAction.execute();	
			return true;
		}
		
		return false;
	}
	
	public boolean onKey(int key)
	{
		return false;
	}
	
	public boolean onPointerPressed(int x, int y)
	{	
		return false;
	}
	/**
	 * Ignores the coordinates; the click action runs only when the widget is enabled and has one.
	 */
	public boolean onPointerReleased(int x, int y)
	{	
		boolean handled = false;
		if (enabled && clickAction != null)
		{
			clickAction.execute();
			handled = true;
		}
		return handled;
	}
	public boolean onPointerDragged(int x, int y)
	{	
		return false;
	}
	
	public void setEnabled(boolean flag)
	{
		this.enabled = flag;
	}
	
	/**
	 * Uses strict comparisons, so the edges are outside: with x 0 and width 10, only x values 1 to
	 * 9 count.
	 */
	public static boolean contains(Widget area, int x, int y)
	{
		return area.x < x && area.y < y && area.x + area.width > x && area.y + area.height > y;
	}
}
