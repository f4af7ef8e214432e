import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class RoomListScreen extends BaseScreen {

    /**
     * Indexed by RoomItem.type, so room types must stay in the range 0 to 2.
     */
    public String[] roomTypeNames = {"Phòng bình dân", "Phòng đại gia", "Phòng VIP"};
    /**
     * Static, so every instance shares the one list that setRooms last built; header rows carry
     * id -1.
     */
    public static Vector rooms;
    private int selectedIndex;
    private int lastDragY;
    private boolean dragging;

    public RoomListScreen() {
        super();
        this.leftCommand = new RoomListMenuCommand(this, "Menu");
        this.middleCommand = new EnterCommand(this, "Vào");
        this.rightCommand = new RoomListCloseCommand(this, "Đóng");
    }

    public final void showMenu() {
        Vector v = new Vector();
        v.addElement(new AchievementsCommand(this, "Xem thành tích"));
        v.addElement(new TopScoresCommand(this, "Top cao thủ"));
        v.addElement(new TopRichCommand(this, "Top đại gia"));
        v.addElement(new FriendsCommand(this, "Danh sách bạn bè"));
        v.addElement(MainController.giftWinCommand);
        Screen.mainMenu.open(v, 0);
    }

    /**
     * Header rows (id -1) are still stored as the selected room but send no request.
     */
    protected final void onOk() {
        RoomItem room = (RoomItem) rooms.elementAt(selectedIndex);
        TableListScreen.room = room;
        if (room.id == -1) {
            return;
        }
        MainController.showNotice("Lấy danh sách bàn..");
        RequestSender.getInstance().requestTableList(room.id);
    }

    protected final void paintContent(Graphics g) {
        // Shift below the top bar and clip to the area between the top and bottom bars, each
        // barHeight high.
        g.translate(0, GameColors.barHeight);
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1));
        g.translate(slideX, -scrollY);

        int y = 0;
        int count = rooms.size();

        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                ImageUtils.drawCachedBorder(g, GameColors.colorRed, GameColors.colorDarkRed,
                        1, y, Screen.screenWidth - 2, GameColors.barHeight, false,
                        GameColors.radius);
                g.setColor(GameColors.colorDarkGray);
                g.drawRoundRect(1, y, Screen.screenWidth - 2, GameColors.barHeight,
                        GameColors.radius, GameColors.radius);
            }

            RoomItem room = (RoomItem) rooms.elementAt(i);

            // Header rows are barHeight + 3 high; room rows are barHeight. update, setRooms
            // and the touch math all depend on these heights.
            if (room.id == -1) {
                Fonts.font.drawString(g, roomTypeNames[room.type], 10, y + 3, Graphics.TOP | Graphics.LEFT);
                g.setColor(GameColors.colorDarkGray);
                g.drawLine(10, y + 17, Screen.screenWidth - 10, y + 17);
                y += GameColors.barHeight + 3;
            } else {
                int iconY;
                // On screens 220 pixels high or less every room uses the first rank icon, whatever
                // its type.
                if (Screen.screenHeight > 220) {
                    iconY = y + 1 + (GameColors.barHeight >> 1);
                    g.drawImage(Icons.rankIcons[room.type], 10, iconY, Graphics.VCENTER | Graphics.LEFT);
                } else {
                    iconY = y + 1 + (GameColors.barHeight >> 1);
                    g.drawImage(Icons.rankIcons[0], 10, iconY, Graphics.VCENTER | Graphics.LEFT);
                }

                Fonts.font.drawString(g, new StringBuffer().append("Phòng  ").append(room.number).toString(),
                        30, y + GameColors.margin, Graphics.TOP | Graphics.LEFT);

                int statusY = y + GameColors.margin;
                // The stage picks a 16x16 cell of the stat strip: below 2 takes row 0, below 25
                // takes row 16, otherwise row 32.
                if (room.level < 2) {
                    g.drawRegion(Icons.stat, 0, 0, 16, 16, Sprite.TRANS_NONE, Screen.screenWidth - 20, statusY, 0);
                } else if (room.level < 25) {
                    g.drawRegion(Icons.stat, 0, 16, 16, 16, Sprite.TRANS_NONE, Screen.screenWidth - 20, statusY, 0);
                } else {
                    g.drawRegion(Icons.stat, 0, 32, 16, 16, Sprite.TRANS_NONE, Screen.screenWidth - 20, statusY, 0);
                }

                y += GameColors.barHeight;
            }
        }
    }

    public final void update() {
        boolean scroll = false;

        // Moving down wraps to index 1, not 0, because index 0 is always a header row. One header
        // is skipped per step, which holds as long as headers are never adjacent.
        if (Screen.keyPressedState[8]) {
            Screen.keyPressedState[8] = false;
            selectedIndex++;
            if (selectedIndex >= rooms.size()) {
                selectedIndex = 1;
            }
            if (((RoomItem) rooms.elementAt(selectedIndex)).id == -1) {
                selectedIndex++;
            }
            if (selectedIndex >= rooms.size()) {
                selectedIndex = 1;
            }
            scroll = true;
        } else if (Screen.keyPressedState[2]) {
            Screen.keyPressedState[2] = false;
            // Moving up wraps to the last row. A header one step above is stepped over, so the
            // header at index 0 leads to wrapping to the end.
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = rooms.size() - 1;
            }
            if (((RoomItem) rooms.elementAt(selectedIndex)).id == -1) {
                selectedIndex--;
            }
            if (selectedIndex < 0) {
                selectedIndex = rooms.size() - 1;
            }
            scroll = true;
        }

        if (scroll) {
            targetY = 0;
            // Sum the heights of all rows above the selection, then scroll so the selected row
            // plus one margin fits inside the visible band.
            int i = selectedIndex;
            while (--i >= 0) {
                targetY += (((RoomItem) rooms.elementAt(i)).id == -1) ? GameColors.barHeight + 3 : GameColors.barHeight;
            }
            targetY = GameColors.margin + GameColors.barHeight + targetY - (Screen.screenHeight - (GameColors.barHeight << 1));
            if (targetY > offsetY) {
                // Overshoot is allowed here, up to margin past offsetY, so the last row clears
                // the bottom edge.
                targetY = offsetY + GameColors.margin;
            }
            if (targetY < 0) {
                targetY = 0;
            }
        }
        super.update();
    }

    /**
     * Expects input grouped by ascending type. A type lower than the previous one gets no new
     * header.
     */
    public final void setRooms(Vector groupedRooms) {
        rooms = new Vector();
        byte lastType = -1;
        byte roomNum = 1;

        for (int i = 0; i < groupedRooms.size(); i++) {
            RoomItem room = (RoomItem) groupedRooms.elementAt(i);
            // Numbers follow input order, from 1, before the id sort. A byte holds this only up to
            // 127 rooms.
            room.number = roomNum++;

            // a header row (id -1) starts each new room type
            if (lastType < room.type) {
                rooms.addElement(new RoomItem((byte) -1, (byte) 0, (byte) 0, room.type));
                lastType = room.type;
            }

            // keep rooms ordered by id inside their type section
            int insertIdx;
            // An insertion sort that walks back only until it meets the section header or a room
            // with a smaller or equal id, so equal ids keep their input order.
            for (insertIdx = rooms.size() - 1; insertIdx > 0; insertIdx--) {
                RoomItem existing = (RoomItem) rooms.elementAt(insertIdx);
                if (existing.id == -1 || existing.id <= room.id) {
                    break;
                }
            }
            rooms.insertElementAt(room, insertIdx + 1);
        }

        // Start on the first room, just past the leading header.
        selectedIndex = 1;
        // Total content height less the visible band. For example, 10 rooms in 2 types with
        // barHeight 20 and a screen 240 high gives 200 + 46 - 240 + 40 = 46.
        offsetY = (groupedRooms.size() * GameColors.barHeight)
                + ((rooms.size() - groupedRooms.size()) * (GameColors.barHeight + 3))
                - Screen.screenHeight + (GameColors.barHeight << 1);
    }

    public final void pointerPressed(int x, int y) {
        if (y >= Screen.screenHeight - bottomBarImage.getHeight() || y <= GameColors.barHeight) {
            super.pointerPressed(x, y);
        } else {
            // Treats every row as barHeight high, so below a header row the touched index can be
            // off by the 3 extra pixels per header.
            int touchedIndex = (y + scrollY - GameColors.barHeight) / GameColors.barHeight;
            if (touchedIndex < rooms.size() && ((RoomItem) rooms.elementAt(touchedIndex)).id != -1) {
                selectedIndex = touchedIndex;
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        if (dragging) {
            dragging = false;
            if (targetY > offsetY) {
                targetY = offsetY;
            }
            if (targetY < 0) {
                targetY = 0;
            }
        } else if (y >= Screen.screenHeight - bottomBarImage.getHeight() || y <= GameColors.barHeight) {
            super.pointerReleased(x, y);
        } else {
            int idx = (y + scrollY - GameColors.barHeight) / GameColors.barHeight;
            // A tap opens a room only if that row was already selected, so the first tap selects
            // and a second tap enters.
            if (idx < rooms.size() && ((RoomItem) rooms.elementAt(idx)).id != -1 && selectedIndex == idx) {
                onOk();
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        // The first drag event just records the start point, so the scroll does not jump.
        if (!dragging) {
            dragging = true;
            lastDragY = y;
        }
        scrollY += lastDragY - y;
        // The target follows the finger without limits; pointerReleased clamps it afterwards.
        targetY = scrollY;
        lastDragY = y;
    }
}
