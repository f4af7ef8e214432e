import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ItemList extends Widget
{
	public boolean endless;
	protected Vector items;

	public int topMargin;
	public int leftMargin;
	public int rightMargin;
	public int bottomMargin;

	public boolean cyclic                       = false;
	public boolean scrollable                   = true;
	/**
	 * Specifies whether the list is being dragged by the pointer.
	 */
	protected boolean dragging                  = false;
	private IntBox dragStart;
	// 1 lays the items out as a vertical list, 2 as a grid
	private int layoutMode 		                = 1;
	private int columns		                    = 1;
	private int offset;                                                                                //specifies the scrolling offset
	private int scrollY;
	private int scrollVelocity;
	private int scrollAccel;
	private int maxScroll;
	private int contentHeight;

	/**
	 * Creates a new list with the given position and size.
	 */
	public ItemList(int x, int y, int width, int height)
	{
		super(x, y, width, height);
		init();
	}

	/**
	 * Creates a new list at position (0, 0) and with 
	 * (screenWidth, screenHeight) as its size. The 
	 * constructor is useful when you want to cover the whole 
	 * screen with the list.
	 */
	public ItemList()
	{
		super(0, 0, Screen.screenWidth, Screen.screenHeight);
		init();
	}

	/**
	 * Initializes the internal variables to their default values.
	 */
	private void init()
	{
		items = new Vector(5);
		scrollY = 0;
		leftMargin = rightMargin = topMargin = bottomMargin = GameColors.padding;
	}

	/**
	 * Adds a new widget to the list. 
	 */
	public void addItem(Widget item)
	{
		items.addElement(item);
		contentHeight += item.height + GameColors.gap;
		// Page count of scroll range: with 2 columns, 300 px of content and a 200 px visible area,
		// maxScroll is 150 - 200 = -50, so it is negative while everything fits.
		maxScroll = contentHeight / columns - (height - topMargin - bottomMargin);
	}

	public final void clear()
	{
		items.removeAllElements();
		contentHeight = maxScroll = offset = 0;
	}

	public final void hideItem(Widget item)
	{
		if (item.enabled)
		{
			int index = getFocusedIndex();

			if (cyclic)
			{
				moveFocus(true, index, 1);
			}
			else
			{
				this.cyclic = true;
				moveFocus(true, index, 1);
				this.cyclic = false;
			}
		}
		item.visible = false;
	}

	/**
	 * Gets the item at the given index position.
	 */
	public final Widget getItem(int i)
	{
		return (Widget)items.elementAt(i);
	}

	public final void setLayout(int layoutMode)
	{
		this.layoutMode = layoutMode;

		if (this.layoutMode == 2)
		{
			if (!items.isEmpty())
			{
				int maxWidth = getItem(0).width;
				int size = items.size();

				for (int i = 1; i < size; ++i)
				{
					Widget item = getItem(i);
					if (maxWidth < item.width)
					{
						maxWidth = item.width;
					}
				}

				for (int i = 0; i < size; ++i)
				{

					getItem(i).width = maxWidth;
				}

				int availWidth = width - leftMargin - rightMargin;

				// Each column needs the widest item plus padding on both sides; availWidth 200,
				// maxWidth 40, padding 5 gives 200 / 50 = 4 columns. If no column fits, one column
				// is used.
				columns = (byte)MathUtil.max(1, availWidth / (maxWidth + (GameColors.padding << 1)));

				// Half of the width left over after the columns, used to centre the grid: 200 - 4
				// * 40 = 40, so every item moves right by 20.
				int rightShift = (availWidth - columns * maxWidth) >> 1;

				for (int index = 0; index < size; ++index)
				{
					int col = index % columns;
					int row = index / columns;
					int x = maxWidth * col;

					int rowHeight = getItem(index).height;
					// Row position comes from this item's own height, so items of unequal height
					// in a grid can overlap or leave gaps.
					int y = rowHeight * row;

					x += col * GameColors.padding;

					Widget item = getItem(index);
					item.x = x + rightShift;
					item.y = y + GameColors.gap + GameColors.barHeight;
				}
			}
		}
		else
		{
			if (!items.isEmpty())
			{
				columns = 1;

				int availWidth = width - leftMargin - rightMargin;
				int size = items.size();

				/*
				 * Start the layout process from the position of the list.
				 * This way relative coordinates (based on the list) must
				 * not be calculated for each row when painting.
				 */
				int currentY = y + topMargin;
				int itemX = x + leftMargin;

				for (int i = 0; i < size; ++i)
				{
					Widget item = getItem(i);

					item.width = availWidth;

					item.y = currentY;
					item.x = itemX;

					currentY += item.height + GameColors.gap;
				}
			}
		}
		// Recomputed after a layout change because columns may have changed; contentHeight is the
		// sum over all items and is not divided per row until here.
		maxScroll = contentHeight / columns - (height - topMargin - bottomMargin);
	}

	public int getItemCount()
	{
		return items.size();
	}

	/**
	 * Gets the current focused (selected) item.
	 */
	public Widget getFocusedItem()
	{
		if (items == null)
		{
			return null;
		}

		// The last enabled item counts as the focused one, so if several are enabled, focus
		// resolves to the highest index.
		int i = items.size();
		while (--i >= 0)
		{
			Widget item = (Widget)items.elementAt(i);

			if (item.enabled)
			{
				return item;
			}
		}

		return null;
	}

	/**
	 * Gets the index value of the current focused (selected) index.
	 * 
	 * @return index value of the focused item or -1 if the list is empty
	 * or doesn't have a selected item.
	 * @see getFocusedItem()
	 */
	public int getFocusedIndex()
	{
		if (items != null)
		{
			int i = items.size();
			while (--i >= 0)
			{
				Widget item = (Widget)items.elementAt(i);

				if (item.enabled)
				{
					return i;
				}
			}
		}

		return -1;
	}

	public void updateAnimation()
	{
		super.updateAnimation();

		if (items != null)
		{
			int i = items.size();

			while (--i >= 0)
			{
				Widget item = (Widget)items.elementAt(i);
				item.updateAnimation();
			}
		}

		// Spring toward offset: acceleration is four times the distance, and velocity is kept in
		// 1/16 pixel units. Example: distance 10 gives accel 40, so velocity 40 moves 2 px and
		// keeps 8 as the remainder.
		if (scrollY != offset)
		{
			scrollAccel = (offset - scrollY) << 2;
			scrollVelocity += scrollAccel;
			scrollY += (scrollVelocity >> 4);
			// Only the fractional low four bits carry over to the next frame, so motion cannot
			// build up momentum past the target.
			scrollVelocity &= 0x0F;
		}
	}

	/**
	 * Paints the background of the list. In base class this
	 * method is empty and subclasses are required to override
	 * the method in order to use the control.
	 * This method is called before paintItems().
	 */
	public void paintBackground(Graphics g) {}

	public void paint(Graphics g)
	{
		paintBackground(g);
		paintItems(g);
	}

	protected void paintItems(Graphics g)
	{
		int clipX      = g.getClipX();
		int clipY      = g.getClipY();
		int clipWidth  = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		// Items hold list-absolute coordinates, so the scroll offset is applied by translating the
		// drawing origin. The clip is given in those translated coordinates, hence the added
		// scrollY.
		g.translate(0, -scrollY);
		g.setClip(x, y + scrollY + topMargin, width, height - bottomMargin - topMargin);

		if (items != null)
		{
			int focusIndex = getFocusedIndex();

			int i = items.size();
			while (--i >= 0)
			{
				Widget item = (Widget)items.elementAt(i);
				if (item.visible)
				{
					if (i != focusIndex)
					{
						item.paint(g);
					}
				}
			}

			// The focused item is painted last so it ends up on top of any neighbours it overlaps.
			if (focusIndex != -1)
			{
				Widget item = getFocusedItem();
				item.paint(g);
			}
		}

		// Translate back by scrollY, so the caller's own translation (a scrolled parent list or
		// screen) stays.
		g.translate(0, scrollY);

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public boolean requestFocus(Widget item)
	{
		if (item.enabled)
		{
			return true;
		}

		// Focus is exclusive: the previously enabled item, and every child of it if it is a nested
		// list, is disabled before the new item is enabled.
		Widget current = getFocusedItem();
		if (current != null)
		{
			if (current instanceof ItemList)
			{
				ItemList il = (ItemList)current;

				int j = il.items.size();
				while (--j >= 0)
				{

					Widget w = il.getItem(j);
					w.setEnabled(false);
				}
			}
			current.setEnabled(false);
		}
		item.setEnabled(true);
		return true;
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);

		// Enabling a list that has no focused child gives focus to its first element, so keyboard
		// navigation always has a starting point.
		if (enabled && items != null && getFocusedIndex() == -1)
		{
			if (!items.isEmpty())
			{
				requestFocus((Widget)items.firstElement());
			}
		}
	}

	/**
	 * Moves the focus by step items, skipping invisible ones,
	 * and returns the index of the focused item.
	 */
	public int moveFocus(boolean forward, int startIndex, int step)
	{
		int direction = 1;

		if (items == null || items.isEmpty())
		{
			return -1;
		}

		if (!forward)
		{
			direction = -1;
		}

		// A step of columns moves one grid row. Out-of-range targets wrap when cyclic and clamp to
		// the ends otherwise.
		int targetIndex = startIndex + direction * step;

		if (targetIndex < 0)
		{
			if (!cyclic)
			{
				targetIndex = 0;
			}
			else
			{
				targetIndex = items.size() - 1;
			}
		}
		else if (targetIndex >= items.size())
		{
			if (cyclic)
			{
				targetIndex = 0;
			}
			else
			{
				targetIndex = items.size() - 1;
			}
		}

		// A clamped target equal to the start means the edge was reached; it is returned unchanged
		// so callers can detect that nothing moved.
		if (startIndex == targetIndex)
		{
			return startIndex;
		}

		Widget next = (Widget)items.elementAt(targetIndex);
		if (next.visible)
		{
			requestFocus(next);
			return targetIndex;
		}

		// Invisible targets are skipped by stepping again from them. If all items are invisible
		// there is nothing to move to, and the start is returned.
		int i = items.size();
		while (--i >= 0)
		{
			if (((Widget)items.elementAt(i)).visible)
			{
				return moveFocus(forward, targetIndex, step);
			}
		}
		return startIndex;
	}

	public boolean handleKeys()
	{
		boolean processed = false;
		boolean moved = false;
		boolean forward = false;

		Widget current = getFocusedItem();
		if (current != null)
		{
			// The focused child gets the keys first; navigation here runs only when the child does
			// not consume them.
			processed = current.handleKeys();
			if (processed)
			{
				return true;
			}
		}

		Widget last = current;

		//Move back by one item
		if (Screen.keyPressedState[4])
		{
			Screen.keyPressedState[4] = false;
			forward = false;
			int oldIndex = getFocusedIndex();
			moved = oldIndex != moveFocus(false, oldIndex, 1);
		}
		//Move forward by one item
		else if (Screen.keyPressedState[6])
		{
			Screen.keyPressedState[6] = false;
			forward = true;
			int oldIndex = getFocusedIndex();
			moved = oldIndex != moveFocus(true, oldIndex, 1);
		}
		//Move down by one row
		else if (Screen.keyPressedState[8])
		{
			Screen.keyPressedState[8] = false;
			forward = true;
			int oldIndex = getFocusedIndex();
			moved = oldIndex != moveFocus(true, oldIndex, columns);
		}
		//Move up by one row
		else if (Screen.keyPressedState[2])
		{
			forward = false;
			Screen.keyPressedState[2] = false;
			int oldIndex = getFocusedIndex();
			moved = oldIndex != moveFocus(false, oldIndex, columns);
		}

		if (Screen.keyPressedState[5])
		{
			Screen.keyPressedState[5] = false;
			if (MainController.isChatInputShown() && MainController.chatInput.clickAction != null)
			{
				MainController.chatInput.clickAction.execute();
			}
			else if (Screen.overlay != null && Screen.overlay.clickAction != null)
			{
				Screen.overlay.clickAction.execute();
			}
			else if (Screen.mainMenu.visible)
			{
				MenuCommand cmd = (MenuCommand)Screen.mainMenu.items.elementAt(Screen.mainMenu.selectedIndex);
				cmd.execute();
			}
			else
			{
				current = getFocusedItem();

				if (current != null && current.clickAction != null)
				{
					current.clickAction.execute();
				}
				else if (clickAction != null)
				{
					clickAction.execute();
				}
			}
		}
		else if (Screen.keyPressedState[12])
		{
			Screen.keyPressedState[12] = false;
			if (MainController.isChatInputShown() && MainController.chatInput.leftAction != null)
			{
				MainController.chatInput.leftAction.execute();
			}
			else if (Screen.overlay != null && Screen.overlay.leftAction != null)
			{
				Screen.overlay.leftAction.execute();
			}
			else if (Screen.mainMenu.visible)
			{
				Screen.mainMenu.leftAction.execute();
			}
			else
			{
				current = getFocusedItem();
				if (current != null && current.leftAction != null)
				{
					current.leftAction.execute();
				}
				else if (leftAction != null)
				{
					leftAction.execute();
				}
			}
		}
		else if (Screen.keyPressedState[13])
		{
			Screen.keyPressedState[13] = false;
			if (MainController.isChatInputShown() && MainController.chatInput.cancelAction != null)
			{
				MainController.chatInput.cancelAction.execute();
			}
			else if (Screen.overlay != null && Screen.overlay.cancelAction != null)
			{
				Screen.overlay.cancelAction.execute();
			}
			else if (Screen.mainMenu.visible)
			{
				Screen.mainMenu.visible = false;
			}
			else
			{
				current = getFocusedItem();
				if (current != null && current.cancelAction != null)
				{
					current.cancelAction.execute();
				}
				else if (cancelAction != null)
				{
					cancelAction.execute();
				}
			}
		}

		if (moved)
		{
			Widget newItem = getFocusedItem();
			// With no item focused before the move, the new item stands in for the one left.
			Widget oldItem = last != null ? last : newItem;

			// Visible height of a single column of content, compared against the viewport to
			// decide whether scrolling is needed at all.
			int length = contentHeight / columns;
			if (newItem != null)
			{
				int visibleHeight = this.height - bottomMargin - topMargin;
				// The scroll step is the height of the item being left plus spacing, which assumes
				// rows of roughly equal height.
				int spacing = oldItem.height + GameColors.gap;

				if (forward)
				{
					if (length > visibleHeight)
					{
						if (endless || newItem.y + newItem.height > offset + visibleHeight)
						{
							offset += spacing;
						}
					}

					// A non-positive maxScroll means the content fits, so it is not used as a
					// limit.
					if (offset > maxScroll && maxScroll > 0)
					{
						offset = maxScroll;
					}
				}
				else
				{
					int itemHeight = newItem.height;

					if (offset > 0 && oldItem.y != newItem.y)
					{
						offset -= itemHeight;
						if (offset < 0)
						{
							offset = 0;
						}
					}
				}
			}
		}

		if (moved || processed)
		{
			return true;
		}

		return false;
	}

	public final boolean onKey(int key)
	{
		if (items != null)
		{
			int i = items.size();

			while (--i >= 0)
			{
				Widget item = (Widget)items.elementAt(i);

				if (item.enabled)
				{
					if (item.onKey(key))
					{
						MainController.gameCanvas.repaint();
					}
					// The first enabled child found, searching from the end, owns the key; true is
					// returned even when that child does not handle it.
					return true;
				}
			}
		}
		return false;
	}

	public boolean onPointerPressed(int screenX, int screenY)
	{
		Widget item;

		// Hit tests use content coordinates (screen Y plus scroll) because item positions do not
		// include scrolling.
		int translated = screenY + scrollY;
		int i = items.size();

		while (--i >= 0)
		{
			item = (Widget)items.elementAt(i);
			if (Widget.contains(item, screenX, translated))
			{
				requestFocus(item);
				item.onPointerPressed(screenX, screenY);
				return true;
			}
		}

		return false;
	}

	public boolean onPointerReleased(int screenX, int screenY)
	{
		if (!dragging)
		{
			if (Screen.mainMenu.visible)
			{
				Screen.mainMenu.visible = false;
			}
			else if (items != null)
			{
				int translated = screenY + scrollY;
				int i = items.size();

				while (--i >= 0)
				{
					Widget item = (Widget)items.elementAt(i);
					if (Widget.contains(item, screenX, translated))
					{
						requestFocus(item);
						return item.onPointerReleased(screenX, screenY);
					}
				}
			}
			return false;
		}

		// Offset may pass either bound while dragging; it is clamped only when the drag ends. The
		// upper bound is applied first, so a negative maxScroll still ends at 0.
		if (offset > maxScroll)
		{
			offset = maxScroll;
		}

		if (offset < 0)
		{
			offset = 0;
		}

		dragging = false;
		dragStart = null;
		return true;
	}

	public boolean onPointerDragged(int screenX, int screenY)
	{
		Widget item = getFocusedItem();
		if (item != null)
		{
			if (Widget.contains(item, screenX, screenY))
			{
				if (item.onPointerDragged(screenX, screenY))
				{
					return true;
				}
			}
		}

		if (!scrollable)
		{
			return false;
		}

		if (!dragging)
		{
			dragging = true;
			// The first drag event only records the anchor; scrolling starts on the next event.
			dragStart = new IntBox(screenX, screenY);
		}
		else
		{
			// Dragging up (smaller Y) increases offset. scrollY follows directly, so the spring
			// animation is bypassed while the finger is down.
			offset += (dragStart.value - screenY);
			scrollY = offset;
			dragStart.value = screenY;
		}
		return true;
	}
}
