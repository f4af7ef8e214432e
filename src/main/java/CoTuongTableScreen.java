/*
 * Shows one two-seat table: who sits where, the entry fee, host and ready badges and chat bubbles.
 * It also sends the ready, start, kick, leave and password requests. openTable must run first,
 * because nearly every method walks the players vector it stores. Seats keep their positions, and
 * an empty seat is an entry with id -1. Menu command objects hold the screen and call back into
 * it, update rebuilds the soft keys from host and ready state on each tick, and paintContent draws
 * the fee, then the players, then the message list.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CoTuongTableScreen extends BaseScreen implements MessageListener
{
    /**
     * The shared screen handed out by getInstance, created on the first request.
     */
    private static CoTuongTableScreen instance;
    public byte roomId;
    public byte tableId;
    private int entryFee;
    private int hostId;
    public Vector players;
    /**
     * The user's position in players as found by openTable; openTable assigns it only when a
     * matching entry is found.
     */
    private int myIndex = -1;
    /**
     * Lines drawn by paintContent, with the oldest first; showTable empties the list.
     */
    Vector messages = new Vector();
    private MenuCommand startButton;
    private MenuCommand readyButton;
    private MenuCommand infoButton;
    private MenuCommand messageButton;
    /**
     * Update ticks left during which a user who has just become ready is not offered the unready
     * key; toggleReady sets it to 50 and update counts it down.
     */
    private int readyCooldown;
    private static String lastMessage = null;

    public static CoTuongTableScreen getInstance()
    {
        if (instance == null)
        {
            return instance = new CoTuongTableScreen();
        }
        
        return instance;
    }

    public CoTuongTableScreen()
    {
        ImageResources.loadCotuongResources();
        // The buttons are built once and reused; update only swaps which one is the left key and
        // changes their captions.
        readyButton = new CoTuongTableReadyCommand(this, "Sẵn sàng");
        startButton = new CoTuongTableStartCommand(this, "Bắt đầu");
        messageButton = new CoTuongTableMessagesCommand(this, "Tin nhắn");
        infoButton = new CoTuongTableInfoCommand(this, "Thông tin");
    }

    public final void openTable(byte roomId, byte tableId, int hostId, int entryFee, Vector players)
    {
        this.roomId = roomId;
        this.tableId = tableId;
        this.entryFee = entryFee;
        // The vector is kept as given, so setPlayer, removePlayer and the ready setters edit that
        // same vector.
        this.players = players;
        // players must already be assigned here, because setHostId walks it to mark the host as
        // ready.
        this.setHostId(hostId);

        // Finds the user's seat, and the first match wins; if the user is absent, myIndex keeps
        // its earlier value.
        for (int i = 0; i < players.size(); ++i)
        {
            if (((PlayerInfo)players.elementAt(i)).id == GameApp.user.id)
            {
                this.myIndex = i;
                break;
            }
        }

        this.middleCommand = new CoTuongTableMenuCommand(this, "Menu");
    }

    /**
     * Passes placement code 0 for the user's own id and 2 for any other id, so the user's lines
     * and others' lines are placed differently; 30 is passed unchanged.
     */
    public static void showPlayerNotice(int playerId, String text)
    {
        MessageBubble bubble;
        (bubble = new MessageBubble()).setText(text);
        bubble.setPlacement(30, playerId == GameApp.user.id ? 0 : 2);
    }

    public final int getHostId()
    {
        return this.hostId;
    }

    /**
     * Linear search that returns the first entry with the id, or null; searching for -1 returns
     * the first empty seat.
     */
    public final PlayerInfo findPlayer(int playerId)
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo playerInfo;
            
            if ((playerInfo = (PlayerInfo)this.players.elementAt(i)).id == playerId)
            {
                return playerInfo;
            }
        }

        return null;
    }

    protected static void showMessages()
    {
        MainController.showMessageScreen();
    }

    /**
     * Sends one kick request for each entry whose id differs from the user's; showMenu offers this
     * only when no seat is empty.
     */
    protected final void kickOthers()
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            if ((player = (PlayerInfo)this.players.elementAt(i)).id != GameApp.user.id)
            {
                RequestSender.getInstance().sendKick(this.roomId, this.tableId, player.id);
            }
        }
    }

    /**
     * Each listed player becomes a SelectPlayerCommand with no parent, and the menu opens on its
     * first item.
     */
    protected final void showPlayerInfoMenu()
    {
        Vector commands = new Vector();

        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            // Skips empty slots (id -1) and the entry whose id equals the user's id.
            if ((player = (PlayerInfo)this.players.elementAt(i)).id != MainController.user.id && player.id != -1)
            {
                commands.addElement(new SelectPlayerCommand(null, player.name, player));
            }
        }

        Screen.mainMenu.open(commands, 0);
    }

    /**
     * The amount typed in goes to PlaceBetCommand; cancel uses the shared cancel command.
     */
    protected final void showBetDialog()
    {
        MainController.showInputDialog("Số tiền cược", new PlaceBetCommand(this, "OK"), MainController.cancelCommand, 1);
    }

    /**
     * Checks locally before asking the server to start: every seat must be filled, every other
     * player must be ready, and the fee must not exceed the user's money.
     */
    protected final void startGame()
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            // Reads as (another player who is not ready) or (an empty seat); the user's own flag
            // is never checked. For example, seats [host, id -1] stop here with the notice.
            if ((player = (PlayerInfo)this.players.elementAt(i)).id != GameApp.user.id && !player.ready || player.id == -1)
            {
                showNotice("Không s.sàng");
                return;
            }
        }

        // A fee equal to the user's money passes; only a fee strictly above it blocks.
        if (this.entryFee > GameApp.user.getMoney())
        {
            MainController.showOkAlert("Bạn không thể bắt đầu do không đủ tiền cược.");
            return;
        }

        MainController.showOkMessage("Đang bắt đầu");
        RequestSender.getInstance().sendStartGame(this.roomId, this.tableId);
    }

    protected final void leaveTable()
    {
        MainController.showOkMessage("Đang rời bàn...");
        RequestSender.getInstance().sendLeaveTable(this.roomId, this.tableId);
        // The table-list request goes out right after the leave request and uses the same room id.
        RequestSender.getInstance().requestTableList(this.roomId);
    }

    /**
     * The user's entry is drawn in a band just above the bottom bar, and any other filled seat in
     * a band at the top. Empty seats draw nothing, though an avatar is still looked up for them.
     * The badge left of centre is the owner icon for the host, otherwise the ok icon if that
     * player is ready.
     */
    private void drawPlayers(Graphics graphics)
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            Image image;
            
            image = Icons.getAvatar((player = (PlayerInfo)this.players.elementAt(i)).avatarId).image;
            
            // the local player is drawn at the bottom, the opponent at the top
            if (GameApp.user.id == player.id)
            {
                if (player.id != -1)
                {
                    if (image != null)
                    {
                        graphics.drawImage(image, Screen.centerX, Screen.screenHeight - GameColors.barHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    }

                    // Three text lines sit right of the avatar. With screenHeight 320 and
                    // barHeight 20, the name starts at y 260, the money line one font height plus
                    // 1 lower, and the level line ends at y 300, the bar's top edge.
                    Fonts.font.drawString(graphics, player.name, 20 + Screen.centerX, Screen.screenHeight - GameColors.barHeight - 40, Graphics.TOP | Graphics.LEFT);
                    Fonts.smallFont.drawString(graphics, player.moneyText, 20 + Screen.centerX, Screen.screenHeight - GameColors.barHeight - 40 + Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
                    // On screens narrower than 240 pixels this reads like "Lv:3+45%".
                    Fonts.font.drawString(graphics, new StringBuffer().append(Screen.screenWidth >= 240 ? "Cấp độ: " : "Lv:").append(player.progress.level).append("+").append(player.progress.percent).append("%").toString(), 20 + Screen.centerX, Screen.screenHeight - GameColors.barHeight - Fonts.font.getHeight(), Graphics.TOP | Graphics.LEFT);
                    if (player.id == this.hostId)
                    {
                        graphics.drawImage(ImageResources.owner, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else if (player.ready)
                    {
                        graphics.drawImage(ImageResources.ok, Screen.centerX - 50, Screen.screenHeight - 45, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            else if (player.id != -1)
            {
                if (image != null)
                {
                    graphics.drawImage(image, Screen.centerX, 1, Graphics.TOP | Graphics.HCENTER);
                }

                // Anchor 0 is handled by Fonts.drawString as top-left, the same as the other
                // lines.
                Fonts.font.drawString(graphics, player.name, 20 + Screen.centerX, 1, 0);
                Fonts.smallFont.drawString(graphics, player.moneyText, 20 + Screen.centerX, Fonts.font.getHeight() + 1, Graphics.TOP | Graphics.LEFT);
                Fonts.font.drawString(graphics, new StringBuffer().append(Screen.screenWidth >= 240 ? "Cấp độ: " : "Lv:").append(player.progress.level).append("+").append(player.progress.percent).append("%").toString(), 20 + Screen.centerX, (Fonts.font.getHeight() << 1) + 2, Graphics.TOP | Graphics.LEFT);
                if (player.id == this.hostId)
                {
                    graphics.drawImage(ImageResources.owner, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
                }
                else if (player.ready)
                {
                    graphics.drawImage(ImageResources.ok, Screen.centerX - 50, 20, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    /**
     * Replaces the seat in place; index must be within the vector, or setElementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setPlayer(int index, PlayerInfo player)
    {
        this.players.setElementAt(player, index);
    }

    /**
     * Clears the previous table's message lines before the screen transition runs.
     */
    public final void showTable()
    {
        this.messages.removeAllElements();
        super.transition(0);
    }

    /**
     * Marks the seat empty by setting its id to -1 rather than removing the entry, so seat
     * positions and myIndex stay valid; the entry's other fields are left as they were.
     */
    public final void removePlayer(int playerId)
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            if ((player = (PlayerInfo)this.players.elementAt(i)).id == playerId)
            {
                player.id = -1;
            }
        }
    }

    /**
     * The host's ready flag is forced true here; setEntryFee and clearReady later clear it along
     * with everyone else's.
     */
    public final void setHostId(int hostId)
    {
        this.hostId = hostId;

        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            if ((player = (PlayerInfo)this.players.elementAt(i)).id == this.hostId)
            {
                player.ready = true;
            }
        }
    }

    /**
     * Updates every entry with this id; a bubble announces only a change to ready, not to unready.
     */
    public final void setReady(int playerId, boolean ready)
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            PlayerInfo player;
            if ((player = (PlayerInfo)this.players.elementAt(i)).id == playerId)
            {
                player.ready = ready;
                if (player.ready)
                {
                    showPlayerNotice(playerId, new StringBuffer().append(player.name).append(" đã sẵn sàng.").toString());
                }
            }
        }
    }

    public final void update()
    {
        super.update();
        
        // Counts down one per tick; once it reaches 0, a ready user gets the unready key back.
        if (this.readyCooldown > 0)
        {
            --this.readyCooldown;
        }

        // Host branch: the left key is Start only when both seats are filled and the other player
        // is ready. For example, seats [host, guest not ready] give no left key.
        if (this.hostId == GameApp.user.id)
        {
            this.startButton.caption = "Bắt đầu";
            boolean allReady = true;

            // Only seats 0 and 1 are read, so players must hold at least two entries.
            for (int i = 0; i < 2; ++i)
            {
                PlayerInfo player;
                if ((player = (PlayerInfo)this.players.elementAt(i)).id == -1)
                {
                    allReady = false;
                }
                else if (player.id != GameApp.user.id && !player.ready)
                {
                    allReady = false;
                }
            }

            if (allReady)
            {
                this.leftCommand = this.startButton;
            }
            else
            {
                this.leftCommand = null;
            }
        }
        else
        {
            // Non-host branch: one button toggles, and its caption names the action it will send.
            this.leftCommand = this.readyButton;

            for (int i = 0; i < 2; ++i)
            {
                PlayerInfo player;
                if ((player = (PlayerInfo)this.players.elementAt(i)).id == GameApp.user.id)
                {
                    if (player.ready)
                    {
                        this.readyButton.caption = "Không s.sàng";
                        // Right after readying, the key is hidden until readyCooldown runs out, so
                        // the user cannot unready at once.
                        if (this.readyCooldown > 0)
                        {
                            this.leftCommand = null;
                        }
                    }
                    else
                    {
                        this.readyButton.caption = "Sẵn sàng";
                    }
                }
            }
        }

        // This screen has no right soft key, and it is cleared on every tick.
        this.rightCommand = null;
    }

    /**
     * A new fee clears every ready flag, the host's included, so players must ready again under
     * the new fee.
     */
    public final void setEntryFee(int entryFee)
    {
        this.entryFee = entryFee;

        for (int i = 0; i < this.players.size(); ++i)
        {
            ((PlayerInfo)this.players.elementAt(i)).ready = false;
        }
    }

    public final void clearReady()
    {
        for (int i = 0; i < this.players.size(); ++i)
        {
            ((PlayerInfo)this.players.elementAt(i)).ready = false;
        }
    }

    public static void showNotice(String text)
    {
        MessageBubble bubble;
        (bubble = new MessageBubble()).setText(text);
        bubble.setPlacement(30, 4);
    }

    /**
     * Text made only of whitespace is dropped, and text must not be null. The sender's own bubble
     * appears right after the request is sent.
     */
    public final void sendMessage(String text)
    {
        if (text.trim().equals(""))
        {
            return;
        }
        else
        {
            RequestSender.getInstance().sendChat(this.roomId, this.tableId, text);
            showPlayerNotice(GameApp.user.id, text);
        }
    }

    public final void keyPressed(int keyCode)
    {
        // When the chat input is not shown and tryOpenChatInput consumes the key, the key does
        // not reach the base screen.
        if (!MainController.isChatInputShown() && MainController.tryOpenChatInput(keyCode))
        {
            return;
        }
        else
        {
            super.keyPressed(keyCode);
        }
    }

    public final void pointerPressed(int x, int y)
    {
        super.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y)
    {
        super.pointerReleased(x, y);
    }

    /**
     * The sender name is not used, and true is returned for every message.
     */
    public final boolean receiveMessage(int playerId, String sender, String text)
    {
        showPlayerNotice(playerId, text);
        return true;
    }

    /**
     * The fee and the players move with slideX; the message list is drawn after the translation is
     * undone, so it stays in place.
     */
    protected final void paintContent(Graphics graphics)
    {
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        graphics.translate(this.slideX, 0);
        
        // Wide screens show the fee as "Cược: <amount> win", narrow ones with a "$" suffix.
        if (Screen.screenWidth >= 240)
        {
            Fonts.font.drawString(graphics, new StringBuffer().append("Cược: ").append(MathUtil.formatMoney(this.entryFee)).append(" ").append("win").toString(), Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            Fonts.font.drawString(graphics, new StringBuffer().append("Cược: ").append(MathUtil.formatMoney(this.entryFee)).append("$").toString(), Screen.centerX, Screen.centerY - 15, Graphics.TOP | Graphics.HCENTER);
        }

        this.drawPlayers(graphics);
        // Undoes the slideX translation so messages are drawn at fixed screen positions.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        // Messages start 65 pixels above the bottom and each one steps up by barHeight.
        int lineY = Screen.screenHeight - 65;

        // newest messages are drawn lowest, older ones stack upwards
        for (int i = this.messages.size() - 1; i >= 0; --i)
        {
            // With screenHeight 320 and barHeight 20, the newest line is drawn at y 255, the next
            // at 235, and so on upward.
            Fonts.font.drawString(graphics, (String)this.messages.elementAt(i), 10, lineY, 0);
            lineY -= GameColors.barHeight;
        }

        // Resets translation and clip again so the base screen paints its own parts from the
        // origin.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        super.paintContent(graphics);
    }

    /**
     * The flipped flag goes only into the request; the local flag changes only through setReady.
     * Becoming ready needs money at least equal to the fee and starts a 50-tick cooldown, while
     * becoming unready has no checks.
     */
    static void toggleReady(CoTuongTableScreen table)
    {
        boolean ready = !((PlayerInfo)table.players.elementAt(table.myIndex)).ready;

        if (ready)
        {
            if (GameApp.user.getMoney() < table.entryFee)
            {
                MainController.showOkAlert("Bạn không thể sẵn sàng do không đủ tiền cược");
                return;
            }

            table.readyCooldown = 50;
        }

        MainController.showOkMessage("Đang sẵn sàng...");
        RequestSender.getInstance().sendReady(table.roomId, table.tableId, ready);
    }

    /**
     * The host gets settings, then kick when the table is full or invite otherwise. A full table
     * adds emoticons and player info, and messages and leave always end the list. For example, a
     * guest at a full table sees emoticons, info, messages and leave.
     */
    static void showMenu(CoTuongTableScreen table)
    {
        BetPasswordMenu settingsCommand = new BetPasswordMenu(table, "Cài đặt..");
        CoTuongTableLeaveCommand leaveCommand = new CoTuongTableLeaveCommand(table, "Rời bàn");
        CoTuongTableKickCommand kickCommand = new CoTuongTableKickCommand(table, "Đuổi..");
        boolean tableFull = true;

        for (int i = 0; i < table.players.size(); ++i)
        {
            if (((PlayerInfo)table.players.elementAt(i)).id == -1)
            {
                tableFull = false;
                break;
            }
        }

        Vector commands = new Vector();
        if (table.hostId == GameApp.user.id)
        {
            commands.addElement(settingsCommand);
            if (tableFull)
            {
                commands.addElement(kickCommand);
            }
            else
            {
                commands.addElement(MainController.inviteFriendCommand);
            }
        }

        if (tableFull)
        {
            commands.addElement(MainController.emoticonCommand);
            commands.addElement(table.infoButton);
        }

        commands.addElement(table.messageButton);
        commands.addElement(leaveCommand);
        Screen.mainMenu.open(commands, 0);
    }

    /**
     * When chosen, the OK command reads the dialog's text and sends it as the table password.
     */
    static void showPasswordDialog(CoTuongTableScreen screen)
    {
        MainController.showInputDialog("Đặt mật khẩu", new CoTuongTableSetPasswordCommand(screen, "OK"), MainController.cancelCommand, 3);
    }
}
