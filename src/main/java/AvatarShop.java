/*
 * Lists purchasable avatars as 40‑pixel rows and lets the user pick and buy one. setAvatars must
 * run before painting or input, because it installs the entry list and computes the scroll limit
 * offsetY that the key and pointer handlers clamp against. Keys and pointer presses move selected,
 * and paintContent highlights the row at that index. A release on the selected row, or the buy
 * commands made in the constructor, leads to confirmPurchase. That method shows either a
 * not-enough-money message or a confirmation dialog that carries a ConfirmPurchaseAction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Provides a way for the players to choose another
 * avatar.
 */
public final class AvatarShop extends BaseScreen
{
	/**
	 * Holds AvatarEntry elements; a row's index here is its index for selected and its position on
	 * screen.
	 */
	Vector avatars;

	/**
	 * Specifies the selected avatar index.
	 */
	public int selected;
	private boolean scrolling;
	private int lastDragY;

	/**
	 * Gets the price of the avatar with the given id, or 0 if it is not listed.
	 */
	public final int getPrice(final int avatarId)
	{
		// Linear search: if two entries share an id, the first one's price wins.
		for (int i = 0; i < avatars.size(); ++i)
		{

			final AvatarEntry entry = (AvatarEntry)avatars.elementAt(i);
			if (entry.avatarId == avatarId)
			{
				// The entry's price.
				return entry.price;
			}
		}
		return 0;
	}

	public AvatarShop()
	{
		leftCommand = new BuyCommand(this, "Mua");
		middleCommand = new MiddleBuyCommand(this, "");
		rightCommand = new AvatarShopCloseCommand(this, "\u0110\u00f3ng");

		setTitle("C\u1eeda h\u00e0ng", false);
	}

	protected final void confirmPurchase()
	{
		// Assumes selected is a valid index, so the list must be non-empty.
		AvatarEntry entry = (AvatarEntry)avatars.elementAt(selected);
		// Only strictly less money is refused: with price 500 and money 500 the dialog is shown.
		if (MainController.user.getMoney() < entry.price)
		{
			MainController.showOkMessage("B\u1ea1n ch\u1ec9 c\u00f3 " + MainController.user.moneyText
				+ ". B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n mua Avatar n\u00e0y.");
			return;
		}

		ConfirmPurchaseAction buyAction = new ConfirmPurchaseAction(this);
		MainController.showDialog("B\u1ea1n \u0111ang c\u00f3 " + MainController.user.moneyText

			+ ". Mua Avatar m\u1edbi s\u1ebd m\u1ea5t \u0111i Avatar c\u0169. B\u1ea1n c\u00f3 ch\u1eafc mu\u1ed1n mua?",
			new AvatarShopActionCommand(this, "C\u00f3", buyAction), null, MainController.cancelCommand);
	}

	public final void paintBackground(final Graphics g)
	{
		super.paintBackground(g);
		// Limits drawing to the strip one bar height below the top, where the column headers go.
		g.setClip(0, GameColors.barHeight, Screen.screenWidth, GameColors.barHeight);
		g.setColor(GameColors.colorDarkGray);
		g.fillRect(0, GameColors.barHeight, Screen.screenWidth, GameColors.barHeight);

		Fonts.font.drawString(g, "Avatar", GameColors.padding, GameColors.barHeight + GameColors.padding, Graphics.TOP | Graphics.LEFT);
		Fonts.font.drawString(g, "Đủ tiền", Screen.screenWidth - GameColors.padding, GameColors.barHeight + GameColors.padding,
			Graphics.TOP | Graphics.RIGHT);
	}

	protected final void paintContent(final Graphics g)
	{
		final int rowHeight = 40;
		// The list begins two bar heights down and is clipped to the screen minus three bar
		// heights.
		g.translate(slideX, GameColors.barHeight << 1);
		g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1) - GameColors.barHeight);
		g.translate(0, -scrollY);

		int y = 0;
		for (int i = 0; i < avatars.size(); ++i)
		{
			final AvatarEntry entry = (AvatarEntry)avatars.elementAt(i);
			final Image img = ImageResources.getAvatar(entry.avatarId).image;

			String price = "";
			if (entry.price == 0)
			{
				price = "Miễn phí.";
			}
			else
			{
				price = MathUtil.formatMoney((long)entry.price) + "$";
			}

			if (entry.avatarId == MainController.user.avatarId)
			{
				g.setColor(GameColors.highlightFill);
				g.fillRoundRect(1, y, Screen.screenWidth - 3, rowHeight, GameColors.radius, GameColors.radius);
				g.setColor(GameColors.highlightBorder);
				g.drawRoundRect(1, y, Screen.screenWidth - 3, rowHeight, GameColors.radius, GameColors.radius);
			}
			else if (i == selected)
			{
				ImageUtils.drawCachedBorder(g, GameColors.colorRed, GameColors.colorDarkRed, 1, y, Screen.screenWidth - 3, rowHeight, false,
					GameColors.radius);
				g.setColor(GameColors.colorLightGray);
				g.drawRoundRect(1, y, Screen.screenWidth - 3, rowHeight, GameColors.radius, GameColors.radius);
			}

			Fonts.font.drawString(g, entry.name, GameColors.padding + rowHeight, y + 1, Graphics.TOP | Graphics.LEFT);
			Fonts.smallFont.drawString(g, price, GameColors.padding + rowHeight, y + Fonts.font.getHeight() + 2, Graphics.TOP | Graphics.LEFT);

			// Uses the same price-versus-money test as confirmPurchase, so the on image marks rows
			// the purchase check will accept.
			final Image check = (entry.price <= MainController.user.getMoney()) ? ImageResources.on : ImageResources.off;

			g.drawImage(check, Screen.screenWidth - 20, y + 20, Graphics.HCENTER | Graphics.VCENTER);

			// An avatar without an image still gets its name, price and affordability mark.
			if (img != null)
			{
				g.drawImage(img, GameColors.padding << 1, y, 0);
			}

			y += rowHeight;
		}
	}

	public final void processKeys()
	{
		boolean rowMoved = false;

		// Each flag is cleared when read so one press moves one row; the selection wraps at both
		// ends.
		if (Screen.keyPressedState[8])
		{
			Screen.keyPressedState[8] = false;
			++selected;
			if (selected == avatars.size())
			{
				selected = 0;
			}
			rowMoved = true;
		}
		else if (Screen.keyPressedState[2])
		{
			Screen.keyPressedState[2] = false;
			--selected;

			if (selected < 0)
			{
				selected = avatars.size() - 1;
			}
			rowMoved = true;
		}

		if (rowMoved)
		{
			// Scrolls just enough to show the selected row's bottom: with padding 5, selected 9,
			// screenHeight 320 and barHeight 30, targetY = 5 + 400 - 230 = 175.
			targetY = GameColors.padding + (selected + 1) * 40 - (Screen.screenHeight - GameColors.barHeight * 3);
			if (targetY < 0)
			{
				targetY = 0;
			}

			if (targetY > offsetY)
			{
				// The upper clamp overshoots by padding, unlike the release clamp, which stops at
				// offsetY exactly.
				targetY = offsetY + GameColors.padding;
			}
		}

		super.processKeys();
	}

	public final void setAvatars(final Vector avatars)
	{
		this.avatars = avatars;
		selected = 0;
		targetY = 0;
		scrollY = 0;
		// Scroll range is the total row height minus the list area, which is the screen height
		// minus three bar heights. It is floored at 0 when all rows fit.
		offsetY = avatars.size() * 40 - (Screen.screenHeight - GameColors.barHeight * 3);

		if (offsetY < 0)
		{
			offsetY = 0;
		}
	}

	public final void pointerPressed(final int x, final int y)
	{
		if ((y < (Screen.screenHeight - bottomBarImage.getHeight())) && (y > (25 + GameColors.barHeight)))
		{
			// The list starts 25 px plus barHeight from the top. The row is computed in content
			// coordinates by adding scrollY; a negative row cannot occur because y is above
			// that boundary.
			final int row = (y + scrollY - 25 - GameColors.barHeight) / 40;
			// Taps below the last row leave the selection unchanged.
			if (row < avatars.size())
			{
				selected = row;
			}
		}
		else
		{
			super.pointerPressed(x, y);
		}
	}

	public final void pointerReleased(final int x, final int y)
	{
		// A release that ends a drag only clamps targetY to 0..offsetY; it never selects or buys.
		if (scrolling)
		{
			scrolling = false;

			if (targetY > offsetY)
			{
				targetY = offsetY;
			}

			if (targetY < 0)
			{
				targetY = 0;
			}
			return;
		}

		if ((y < (Screen.screenHeight - bottomBarImage.getHeight())) && (y > (25 + GameColors.barHeight)))
		{
			// Same row formula as pointerPressed: with barHeight 30, scrollY 40 and y 135, row =
			// (135 + 40 - 55) / 40 = 3.
			final int row = (y + scrollY - 25 - GameColors.barHeight) / 40;
			// The press already set selected, so a press and release on one row opens the purchase
			// dialog.
			if (selected == row)
			{
				confirmPurchase();
			}
		}
		else
		{
			super.pointerReleased(x, y);
		}
	}

	public final void pointerDragged(final int screenX, final int screenY)
	{
		if (!scrolling)
		{
			// The first drag event only records the start point and does not move the list.
			scrolling = true;
			lastDragY = screenY;
		}

		// Moving the pointer up raises scrollY; it is not clamped until the release, and targetY
		// tracks it.
		scrollY += lastDragY - screenY;
		targetY = scrollY;
		lastDragY = screenY;
	}
}
