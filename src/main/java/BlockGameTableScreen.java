/*
 * Runs the lobby screen of a block-game table as a lazily created singleton: it holds the seated
 * players, host id, ready flags and stake, and draws the local player at the bottom and every
 * other occupied seat at the top. Each update tick recomputes the left soft command, giving the
 * host a start command once the other seat is filled and ready, and giving everyone else a ready
 * or un-ready toggle. Update also closes the one-second chat throttle window that postChat opens.
 * The static helpers are called by the table's command objects to toggle ready, open menus and ask
 * for a password. Update reads exactly the first two entries of players, so the vector must hold
 * at least two seats.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Although registered as a MessageListener, receiveMessage always returns false, so it never
 * claims an incoming message.
 */
public final class BlockGameTableScreen extends BaseScreen implements MessageListener {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BlockGameTableScreen instance;
    /**
     * Player entries, one per seat; an id of -1 marks an empty seat, and removeSeat keeps the
     * entry in place so seat indices stay stable.
     */
    public Vector players;
    public byte roomId;
    public byte tableId;
    /**
     * Stake for the table: set by resetReady, shown by paintContent and compared with the user's
     * money before readying.
     */
    int requiredMoney;
    /**
     * Compared with the local user id in update and showMenu to choose the host-only commands.
     */
    int hostId;
    public byte speed = 1;
    /**
     * -1 until openTable finds the local player's seat; toggleReady reads this index unchecked.
     */
    int myIndex = -1;
    /**
     * These commands are built once in the constructor; update rewrites the captions of the start
     * and ready commands on each tick.
     */
    private MenuCommand startItem;
    private MenuCommand readyItem;
    private MenuCommand infoItem;
    private MenuCommand messageItem;
    public MenuCommand keySettingItem;
    /**
     * Counted down once per update; while above zero a ready player cannot un-ready.
     */
    private int cooldown;
    private long lastSendTime = 0L;
    /**
     * Start of the current chat throttle window; 0 means no window is open.
     */
    private long timerStart = 0L;
    /**
     * Chat throttle: after a plain post, further posts are dropped until update sees one
     * second pass since timerStart.
     */
    private boolean canSend = true;
    /**
     * Bubble layout coordinates read by postChatWithWidth.
     */
    int chatRightX;
    int localChatY;
    int localIconX;
    int localIconY;
    int remoteChatY;
    int remoteIconX;
    int remoteIconY;

    public static BlockGameTableScreen getInstance() {
        if (instance == null) {
            return instance = new BlockGameTableScreen();
        }
        return instance;
    }

    public BlockGameTableScreen() {
        this.readyItem = new BlockGameTableReadyCommand(this, "S\u1eb5n s\u00e0ng");
        this.startItem = new BlockGameTableStartCommand(this, "B\u1eaft \u0111\u1ea7u");
        this.messageItem = new BlockGameTableMessagesCommand(this, "Tin nh\u1eafn");
        this.infoItem = new BlockGameTablePlayerInfoCommand(this, "Th\u00f4ng tin");
        this.keySettingItem = new BlockGameTableKeySettingsCommand(this, "C\u00e0i \u0111\u1eb7t ph\u00edm");
    }

    /**
     * While the block game runs, the bubble is placed by postChatWithWidth and canSend is left
     * alone, so in-game chat is not throttled. Otherwise a plain post closes the throttle.
     * Example: two plain posts within one second, and the second is dropped.
     */
    public final void postChat(int playerId, String message) {
        // The window opens even when the message is then dropped.
        if (this.timerStart == 0L) {
            this.timerStart = System.currentTimeMillis();
        }
        if (!this.canSend) {
            return;
        }
        if (BlockGameScreen.getInstance().isRunning()) {
            this.postChatWithWidth(playerId, message);
            return;
        }
        this.postChatPlain(playerId, message);
        this.canSend = false;
    }

    /**
     * Bubble is right-aligned at chatRightX minus the text width; the local player uses the local*
     * layout with icon frame 0, others the remote* layout with icon frame 2.
     */
    public final void postChatWithWidth(int playerId, String message) {
        MessageBubble bubble = new MessageBubble();
        String name = "";
        for (int i = 0; i < this.players.size(); i++) {
            Player player;
            if ((player = (Player) this.players.elementAt(i)).id == playerId) {
                name = player.name;
                break;
            }
        }
        bubble.setText(message);
        if (GameApp.user.id == playerId) {
            // Example: chatRightX 200 and a text 60 pixels wide give a bubble x of 140.
            bubble.show(30, this.chatRightX - Fonts.font.stringWidth(message), this.localChatY, 0, this.localIconX, this.localIconY, Graphics.TOP | Graphics.HCENTER);
        } else {
            bubble.show(30, this.chatRightX - Fonts.font.stringWidth(message), this.remoteChatY, 2, this.remoteIconX, this.remoteIconY, Graphics.TOP | Graphics.HCENTER);
        }
        if (this.lastSendTime == 0L) {
            this.lastSendTime = System.currentTimeMillis();
        }
    }

    /**
     * Has its own throttle check, so direct callers are throttled too; it never clears canSend
     * itself, which postChat does after calling it.
     */
    public final void postChatPlain(final int playerId, final String message) {
        if (this.timerStart == 0L) {
            this.timerStart = System.currentTimeMillis();
        }
        if (!this.canSend) {
            return;
        }
        MessageBubble bubble = new MessageBubble();
        int mode;
        // Mode 0 for the local player and 2 for others, matching the icon frames used by
        // postChatWithWidth.
        if (GameApp.user.id == playerId) {
            mode = 0;
        } else {
            mode = 2;
        }
        bubble.setText(message);
        bubble.setPlacement(30, mode);
    }

    /**
     * Seats with id -1 draw nothing. The seat matching the local user sits above the bottom bar,
     * and every other occupied seat goes at the top of the screen.
     */
    private void drawSeats(Graphics graphics) {
        for (int i = 0; i < this.players.size(); i++) {
            Player player;
            Image avatar = Icons.getAvatar((player = (Player) this.players.elementAt(i)).avatarId).image;
            final String moneyText = player.moneyText;
            if (GameApp.user.id == player.id) {
                if (player.id != -1) {
                    if (avatar != null) {
                        graphics.drawImage(avatar, Screen.centerX, Screen.screenHeight - GameColors.barHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    Fonts.font.drawString(graphics, player.name, Screen.centerX + 20, Screen.screenHeight - GameColors.barHeight - 40, Graphics.TOP | Graphics.LEFT);
                    Fonts.smallFont.drawString(graphics, moneyText, Screen.centerX + 20, Screen.screenHeight - GameColors.barHeight - 40 + Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
                    // Narrow screens (below 240 pixels) use the short level label.
                    Fonts.font.drawString(graphics, (Screen.screenWidth >= 240 ? "C\u1ea5p \u0111\u1ed9: " : "Lv:") + player.progress.level + "+" + player.progress.percent + "%", Screen.centerX + 20, Screen.screenHeight - GameColors.barHeight - Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
                    // The host badge wins over the ready tick; since setHostId marks the host
                    // ready, the host always shows the badge.
                    if (player.id == this.hostId) {
                        graphics.drawImage(ImageResources.owner, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (player.ready) {
                        graphics.drawImage(ImageResources.ok, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            else if (player.id != -1) {
                if (avatar != null) {
                    graphics.drawImage(avatar, Screen.centerX, 1, Graphics.TOP | Graphics.HCENTER);
                }
                Fonts.font.drawString(graphics, player.name, Screen.centerX + 20, 1, 0);
                Fonts.smallFont.drawString(graphics, moneyText, Screen.centerX + 20, Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
                // Third text line at twice the font height plus 2; example: a font height of 14
                // gives y = 30.
                Fonts.font.drawString(graphics, (Screen.screenWidth >= 240 ? "C\u1ea5p \u0111\u1ed9: " : "Lv:") + player.progress.level + "+" + player.progress.percent + "%", Screen.centerX + 20, (Fonts.font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
                if (player.id == this.hostId) {
                    graphics.drawImage(ImageResources.owner, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
                }
                else if (player.ready) {
                    graphics.drawImage(ImageResources.ok, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    public final void onEnter() {
        super.onEnter();
    }

    /**
     * Showing this screen stops a running block game first.
     */
    public final void transition(int keyCode) {
        if (BlockGameScreen.getInstance().isRunning()) {
            BlockGameScreen.getInstance().stop();
        }
        super.transition(keyCode);
    }

    /**
     * Marks every matching seat empty rather than removing it, so myIndex and the seat order
     * remain valid.
     */
    public final void removeSeat(int playerId) {
        for (int i = 0; i < this.players.size(); i++) {
            Player player;
            if ((player = (Player) this.players.elementAt(i)).id == playerId) {
                player.id = -1;
            }
        }
    }

    /**
     * The host is treated as ready, so the ready tick never blocks the host.
     */
    public final void setHostId(int hostId) {
        this.hostId = hostId;
        for (int i = 0; i < this.players.size(); i++) {
            Player player;
            if ((player = (Player) this.players.elementAt(i)).id == this.hostId) {
                player.ready = true;
            }
        }
    }

    /**
     * Only a change to ready posts a notice, and it goes through postChat, so the throttle can
     * drop it.
     */
    public final void setSeatReady(int playerId, boolean ready) {
        for (int i = 0; i < this.players.size(); i++) {
            Player player;
            if ((player = (Player) this.players.elementAt(i)).id == playerId) {
                player.ready = ready;
                if (player.ready) {
                    this.postChat(playerId, new StringBuffer().append(player.name).append(" \u0111\u00e3 s\u1eb5n s\u00e0ng.").toString());
                }
            }
        }
    }

    public final void update() {
        super.update();
        // Counts down the 50 ticks that toggleReady sets.
        if (this.cooldown > 0) {
            --this.cooldown;
        }
        // Host branch: start is offered only when both of the first two seats are occupied and the
        // non-local occupant is ready. Example: an empty second seat leaves no left command.
        if (this.hostId == GameApp.user.id) {
            this.startItem.caption = "B\u1eaft \u0111\u1ea7u";
            boolean allReady = true;
            for (int i = 0; i < 2; ++i) {
                final Player player;
                if ((player = (Player) this.players.elementAt(i)).id == -1) {
                    allReady = false;
                }
                else {
                    if (player.id == GameApp.user.id) {
                        continue;
                    }
                    if (player.ready) {
                        continue;
                    }
                    allReady = false;
                }
            }
            if (allReady) {
                this.leftCommand = this.startItem;
            }
            else {
                this.leftCommand = null;
            }
        }
        else {
            // Non-host branch: the ready command is shown with a caption matching the local seat's
            // flag. While the cooldown runs after readying, the command is withdrawn, so the
            // player cannot un-ready at once.
            this.leftCommand = this.readyItem;
            for (int i = 0; i < 2; ++i) {
                final Player player;
                if ((player = (Player) this.players.elementAt(i)).id == GameApp.user.id) {
                    if (player.ready) {
                        this.readyItem.caption = "Kh\u00f4ng s.s\u00e0ng";
                        if (this.cooldown > 0) {
                            this.leftCommand = null;
                        }
                    }
                    else {
                        this.readyItem.caption = "S\u1eb5n s\u00e0ng";
                    }
                }
            }
        }
        // No right soft command on this screen.
        this.rightCommand = null;
        // With timerStart at 0 the difference is large, so the throttle reopens at once; otherwise
        // it waits 1000 ms from the window start.
        if (System.currentTimeMillis() - this.timerStart < 1000L) {
            return;
        }
        this.timerStart = 0L;
        this.canSend = true;
    }

    /**
     * Stores the new stake and clears every ready flag, the host's included, until setHostId marks
     * the host again.
     */
    public final void resetReady(final int requiredMoney) {
        this.requiredMoney = requiredMoney;
        for (int i = 0; i < this.players.size(); ++i) {
            ((Player) this.players.elementAt(i)).ready = false;
        }
    }

    public final void clearAllReady() {
        for (int i = 0; i < this.players.size(); ++i) {
            ((Player) this.players.elementAt(i)).ready = false;
        }
    }

    /**
     * Blank input is ignored; otherwise it is shown locally first, then sent for this room and
     * table.
     */
    public final void sendMessage(final String message) {
        if (message.trim().equals("")) {
            return;
        }
        // The local echo goes through the throttle and can be dropped, while the network send
        // below still happens.
        this.postChat(GameApp.user.id, message);
        RequestSender.getInstance().sendChat(this.roomId, this.tableId, message);
    }

    public final void pointerDragged(final int x, final int y) {
        // Drags are forwarded only while the main menu is open or inside the bottom bar area.
        if (Screen.mainMenu.visible || y > Screen.screenHeight - bottomBarImage.getHeight()) {
            super.pointerDragged(x, y);
        }
    }

    public final void pointerPressed(final int x, final int y) {
        super.pointerPressed(x, y);
    }

    public final boolean receiveMessage(final int friendId, final String roomName, final String chatMessage) {
        return false;
    }

    protected final void paintContent(final Graphics graphics) {
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        graphics.translate(0, 0);
        if (Screen.screenWidth >= 240) {
            // Wide screens suffix the stake with "win", narrow ones with "$".
            Fonts.font.drawString(graphics, "C\u01b0\u1ee3c: " + MathUtil.formatMoney(this.requiredMoney) + " " + "win", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
        }
        else {
            Fonts.font.drawString(graphics, "C\u01b0\u1ee3c: " + MathUtil.formatMoney(this.requiredMoney) + "$", Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
        }
        this.drawSeats(graphics);
        // Moves the translation back to the origin, undoing any offset left by the drawing above.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    }

    static void toggleReady(final BlockGameTableScreen readyScreen) {
        // The wanted state is the inverse of the local seat's flag; this needs myIndex to point at
        // a real seat.
        final boolean ready = !((Player) readyScreen.players.elementAt(readyScreen.myIndex)).ready;
        if (ready) {
            // Only readying checks money; un-readying skips the check and the cooldown.
            if (GameApp.user.getMoney() < readyScreen.requiredMoney) {
                MainController.showOkAlert("B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c");
                return;
            }
            // 50 update ticks before the player may un-ready again.
            readyScreen.cooldown = 50;
        }
        MainController.showNotice("\u0110ang s\u1eb5n s\u00e0ng...");
        // Only the request is sent here; the local ready flag is not changed.
        RequestSender.getInstance().sendReady(readyScreen.roomId, readyScreen.tableId, ready);
    }

    static void showKeySettings(final BlockGameTableScreen readyScreen) {
        GameApp.keyConfigScreen.show();
    }

    /**
     * Host gets one extra entry: the BlockGameTableKickCommand item with a full table, invite otherwise;
     * two more entries appear only when no seat is empty.
     */
    static void showMenu(final BlockGameTableScreen readyScreen) {
        // Order: settings first, then the optional host entry, then emoticon and info when the
        // table is full, with messages and leave always last. Example: a non-host at a table with
        // an empty seat gets settings, messages, leave.
        final Vector vector = new Vector();
        final BlockGameTableSettingsCommand settingsCommand = new BlockGameTableSettingsCommand(readyScreen, "C\u00e0i \u0111\u1eb7t..");
        final BlockGameTableLeaveCommand leaveCommand = new BlockGameTableLeaveCommand(readyScreen, "R\u1eddi b\u00e0n");
        final BlockGameTableKickCommand kickCommand = new BlockGameTableKickCommand(readyScreen, "\u0110u\u1ed5i..");
        boolean tableFull = true;
        // One empty seat makes the table not full; an empty players vector counts as full.
        for (int i = 0; i < readyScreen.players.size(); ++i) {
            if (((Player) readyScreen.players.elementAt(i)).id == -1) {
                tableFull = false;
                break;
            }
        }
        vector.addElement(settingsCommand);
        if (readyScreen.hostId == GameApp.user.id) {
            if (tableFull) {
                vector.addElement(kickCommand);
            }
            else {
                vector.addElement(MainController.inviteFriendCommand);
            }
        }
        if (tableFull) {
            vector.addElement(MainController.emoticonCommand);
            vector.addElement(readyScreen.infoItem);
        }
        vector.addElement(readyScreen.messageItem);
        vector.addElement(leaveCommand);
        Screen.mainMenu.open(vector, 0);
    }

    /**
     * Offers the speed commands in fast, normal, slow order.
     */
    static void showSpeedMenu(final BlockGameTableScreen readyScreen) {
        final Vector vector = new Vector();
        final BlockGameTableFastSpeedCommand fast = new BlockGameTableFastSpeedCommand(readyScreen, "Nhanh");
        final BlockGameTableNormalSpeedCommand normal = new BlockGameTableNormalSpeedCommand(readyScreen, "B\u00ecnh th\u01b0\u1eddng");
        final BlockGameTableSlowSpeedCommand slow = new BlockGameTableSlowSpeedCommand(readyScreen, "Ch\u1eadm");
        vector.addElement(fast);
        vector.addElement(normal);
        vector.addElement(slow);
        Screen.mainMenu.open(vector, 0);
    }

    static void askPassword(final BlockGameTableScreen readyScreen) {
        // The set-password command confirms the dialog, and the shared cancel command dismisses
        // it.
        MainController.showInputDialog("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new BlockGameTableSetPasswordCommand(readyScreen, "OK"), GameApp.cancelCommand, 3);
    }
}
