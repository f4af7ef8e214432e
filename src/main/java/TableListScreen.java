/*
 * Shows the tables of the current room, either as a grid of icons when GameColors.online is set or
 * as one row per table otherwise. The user moves a selection with keys or touch and joins the
 * selected table. The static room and gameType must be set before setTables, which stores the
 * Vector and derives cellSize, columns, offsetX and the scroll limit offsetY. Painting and input
 * rely on those values. Key moves and the end of a drag clamp targetY to between 0 and offsetY,
 * while painting and touch mapping read scrollY.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TableListScreen extends BaseScreen {

	Vector tables;

	public static RoomItem room;

	public static int gameType;

	public int selectedIndex;

	private boolean dragging;

	private int lastY;

	private int cellSize;

	private int columns;

	private int offsetX;

	public TableListScreen() {
		// Placeholder until setTables recomputes the size from the room's icons.
		cellSize = 56;
		leftCommand = new TableListMenuCommand(this, "Menu");
		middleCommand = new TableListJoinCommand(this, "Vào");
		rightCommand = new TableListCloseCommand(this, "Đóng");
	}

	/**
	 * Tries to join the selected table. The checks run in order: player limit for the game type,
	 * then balance, then password, and the join request is sent only if all pass.
	 */
	protected final void joinSelectedTable() {
		// Assumes tables is non-empty and selectedIndex is in range, as setTables and the input
		// handlers keep it.
		TableEntry entry = (TableEntry) tables.elementAt(selectedIndex);
		// Player limits differ by game type: 4 and up for type 1, 5 and up for type 2, 2 and up for
		// type 0.
		boolean disabled = (gameType == 1 && entry.playerCount >= 4)
				|| (gameType == 2 && entry.playerCount >= 5)
				|| (gameType == 0 && entry.playerCount >= 2);
		if (disabled) {
			MainController.showOkMessage("Không thể vào bàn này");
			return;
		}
		// A bet above the user's money opens a top-up dialog instead of joining.
		if (entry.bet > MainController.user.getMoney()) {
			MainController.showDialog("Bạn không đủ tiền. Bạn có muốn nạp win?",
					new TableListTopUpCommand(this, "Nạp"), new TableListBlankTopUpCommand(this,
							""), MainController.cancelCommand);
			return;
		}
		JoinWithPasswordCommand joinCommand = new JoinWithPasswordCommand(this,
				"Ok");
		// For a locked table, the request is left to the command behind the password input dialog.
		if (entry.locked) {
			MainController.showInputDialog("Password:", joinCommand,
					MainController.cancelCommand, 0);
			return;
		}
		MainController.showNotice("Vào bàn...");
		// An unlocked table is joined right away with an empty password.
		RequestSender.getInstance().sendJoinTable(room.id,
				entry.tableId, "");
	}

	protected final void paintContent(Graphics g) {
		// Drawing starts below the top bar and is clipped to the height between the two bars. It
		// is then shifted up by scrollY, so rows above the view fall outside the clip.
		g.translate(slideX, GameColors.barHeight);
		g.setClip(0, 0, Screen.screenWidth,
				Screen.screenHeight - (GameColors.barHeight << 1));
		g.translate(0, -scrollY);
		int count = tables.size();
		for (int i = 0; i < count; i++) {
			int col = i % columns;
			int row = i / columns;
			int x = col * cellSize + offsetX;
			// The 2-pixel top gap is matched by the "- 2" in the touch index mapping.
			int y = row * cellSize + 2;
			if (i == selectedIndex) {
				g.setColor(GameColors.colorLightRed);
				// In the grid the highlight frames a single cell; in the list it spans from the
				// cell to 3 pixels short of the right edge, covering the row's text.
				g.drawRoundRect(x + 1, y + 1, GameColors.online ? cellSize - 2
						: Screen.screenWidth - offsetX - 3, cellSize - 2,
						GameColors.radius, GameColors.radius);
			}
			TableEntry entry = (TableEntry) tables.elementAt(i);
			switch (gameType) {
			case 0:
				// The frame is picked by room type and, online, by player count; offline always
				// uses frame 0. A gameType of 2 draws no icon.
				g.drawImage(Icons.boardFrames[room.type][GameColors.online ? entry.playerCount
						: 0], x + (cellSize >> 1), y + (cellSize >> 1),
						Graphics.HCENTER | Graphics.VCENTER);
				break;
			case 1:
				g.drawImage(Icons.cardFrames[room.type][GameColors.online ? entry.playerCount
						: 0], x + (cellSize >> 1), y + (cellSize >> 1),
						Graphics.HCENTER | Graphics.VCENTER);
				break;

			}
			if (entry.locked && Icons.lock != null) {
				g.drawImage(Icons.lock, x + 2, y + 2, 0);
			}
			if (GameColors.online) {
				// Online, a positive bet is drawn right-aligned near the bottom-right corner of
				// the cell.
				if (entry.bet > 0) {
					Fonts.boldFont.drawString(g, new StringBuffer().append(
							entry.getBetText()).append("$").toString(), x
							+ cellSize
							- GameColors.padding,
							y + cellSize - Fonts.boldFont.getHeight()
									- GameColors.padding, Graphics.TOP | Graphics.RIGHT);
				}
			} else {
				// Offline row layout: table label, player icon and player count left to right
				// after the cell, with the bet right-aligned at the screen edge.
				StringBuffer s = new StringBuffer("Bàn ").append(" ").append(
						entry.tableId);
				int textX = x + cellSize + GameColors.padding;
				int textY = y + (cellSize >> 1)
						- (Fonts.font.getHeight() >> 1);
				Fonts.font.drawString(g, s.toString(), textX, textY, Graphics.TOP | Graphics.LEFT);
				textX += Fonts.font.stringWidth(s.toString()) + GameColors.padding;
				g.drawImage(Icons.playerIcon, textX, y + (cellSize >> 1),
						Graphics.VCENTER | Graphics.LEFT);
				textX += Icons.playerIcon.getWidth() + GameColors.padding;
				Fonts.font.drawString(g, String.valueOf(entry.playerCount),
						textX, textY, Graphics.TOP | Graphics.LEFT);
				if (entry.bet > 0) {
					Fonts.font.drawString(g, new StringBuffer().append("$")
							.append(entry.getBetText()).toString(),
							Screen.screenWidth - GameColors.padding, textY,
							Graphics.TOP | Graphics.RIGHT);
				}
			}
		}
	}

	public final void processKeys() {
		boolean selectionChanged = false;
		// Each key flag is cleared once handled, so one press moves the selection once. Flags 8
		// and 2 move a whole row; 6 and 4 move one cell.
		if (Screen.keyPressedState[8]) {
			Screen.keyPressedState[8] = false;
			selectedIndex += columns;
			// Moving a row down past the end wraps to index 0, not to the same column. With 10
			// tables and 3 columns, 8 + 3 = 11 becomes 0.
			if (selectedIndex >= tables.size()) {
				selectedIndex = 0;
			}
			selectionChanged = true;
		} else if (Screen.keyPressedState[2]) {
			Screen.keyPressedState[2] = false;
			selectedIndex -= columns;
			if (selectedIndex < 0) {
				selectedIndex = tables.size() - 1;
			}
			selectionChanged = true;
		} else if (Screen.keyPressedState[6]) {
			Screen.keyPressedState[6] = false;
			selectedIndex++;
			if (selectedIndex >= tables.size()) {
				selectedIndex = 0;
			}
			selectionChanged = true;
		} else if (Screen.keyPressedState[4]) {
			Screen.keyPressedState[4] = false;
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = tables.size() - 1;
			}
			selectionChanged = true;
		}
		if (selectionChanged) {
			int row = selectedIndex / columns;
			// Scrolls so the bottom of the selected row plus padding meets the bottom of the
			// visible area. With row 3, cellSize 50, padding 2 and a visible height of 200, that
			// gives 150 + 2 + 50 - 200 = 2, which is then clamped to between 0 and offsetY.
			targetY = (row * cellSize + GameColors.padding + cellSize)
					- (Screen.screenHeight - (GameColors.barHeight << 1));
			if (targetY > offsetY) {
				targetY = offsetY;
			}
			if (targetY < 0) {
				targetY = 0;
			}
		}
		super.processKeys();
	}

	public final void setTables(Vector tables) {
		this.tables = tables;
		if (gameType == 1) {
			// The cell is the larger side of frame 0 for this room type plus padding on both
			// sides. Card frames are used for gameType 1 and board frames otherwise.
			cellSize = MathUtil
					.max(Icons.cardFrames[room.type][0].getWidth(),
							Icons.cardFrames[room.type][0].getHeight())
					+ (GameColors.padding << 1);
		} else {
			cellSize = MathUtil
					.max(Icons.boardFrames[room.type][0].getWidth(),
							Icons.boardFrames[room.type][0].getHeight())
					+ (GameColors.padding << 1);
		}
		if (GameColors.online) {
			// Fits as many whole cells as the width allows and centers the leftover space. With a
			// width of 240 and a cell of 56, that gives 4 columns, 16 pixels left over and an
			// offsetX of 8.
			columns = Screen.screenWidth / cellSize;
			offsetX = (Screen.screenWidth - columns * cellSize) >> 1;
		} else {
			columns = 1;
			offsetX = GameColors.padding;
		}
		// Ceiling division: 10 tables in 4 columns give 3 rows.
		int rows = tables.size() / columns;
		if (tables.size() % columns != 0) {
			rows++;
		}
		// Content height minus visible height plus padding. When everything fits this is negative,
		// and the clamps then settle targetY at 0.
		offsetY = (rows * cellSize - (Screen.screenHeight - (GameColors.barHeight << 1)))
				+ GameColors.padding;
		// A new list always starts scrolled to the top with the first table selected.
		scrollY = targetY = 0;
		selectedIndex = 0;
	}

	public final void pointerPressed(int x, int y) {
		// Only touches between the top bar area and the bottom bar image map to tables; other
		// touches go to the base screen.
		if (y < Screen.screenHeight - bottomBarImage.getHeight()
				&& y > 5 + GameColors.barHeight) {
			// Turns the touch point into a cell index from its row and column, allowing for
			// scroll, the margins and the 2-pixel top gap. A touch right of the last column counts
			// in it, as the one-column list's rows span the width; a touch on no table selects
			// nothing.
			int index = (y + scrollY - 2 - 5 - GameColors.barHeight) / cellSize
					* columns + MathUtil.min((x - offsetX) / cellSize, columns - 1);
			if (index >= 0 && index < tables.size()) {
				selectedIndex = index;
			}
		} else {
			super.pointerPressed(x, y);
		}
	}

	public final void pointerReleased(int x, int y) {
		// Ending a drag only clamps the scroll target; it neither selects nor joins.
		if (dragging) {
			dragging = false;
			if (targetY > offsetY) {
				targetY = offsetY;
			}
			if (targetY < 0) {
				targetY = 0;
			}
		} else {
			if (y < Screen.screenHeight - bottomBarImage.getHeight()
					&& y > 5 + GameColors.barHeight) {
				int index = (y + scrollY - 2 - 5 - GameColors.barHeight) / cellSize
						* columns
						+ MathUtil.min((x - offsetX) / cellSize, columns - 1);
				// The press has already selected this index, so a tap on a table without dragging
				// joins it at once. A touch on no table cannot match a valid selectedIndex.
				if (selectedIndex == index) {
					joinSelectedTable();
				}
			} else {
				super.pointerReleased(x, y);
			}
		}
	}

	public final void pointerDragged(int x, int y) {
		if (!dragging) {
			dragging = true;
			// The first drag event only records the start y, so it scrolls by zero.
			lastY = y;
		}
		// Moving the finger up scrolls the content down. For example, lastY 100 and y 80 add 20 to
		// scrollY. Nothing is clamped until release.
		targetY = scrollY += lastY - y;
		lastY = y;
	}

	/**
	 * Shows a loading notice and asks the server for the room list.
	 */
	static void requestRoomList(TableListScreen screen) {
		MainController.showNotice("Lấy danh sách phòng..");
		RequestSender.getInstance().requestRoomList();
	}
}
