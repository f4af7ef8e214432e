/*
 * Runs a Cờ tướng game. start resets turn state, clears grid, creates a new CoTuongBoardView kept
 * in a static field and may flip the board; paintContent, processKeys and the touch handlers all
 * use that view, so start must run before them. A touch release in the board area clicks a cell
 * and sends any resulting pending move through BoardGameSender, while onMove restarts the turn
 * deadline for the next player. update re-derives the soft keys from active each tick and clears
 * an expired deadline, and paintContent draws the board, notices and the players' timers.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Game table screen shared through a lazily created singleton; it shows player names, turn timers
 * and forwards board input to the current CoTuongBoardView.
 */
public final class CoTuongScreen extends BaseScreen implements MessageListener
{
    private static CoTuongScreen instance;
    public boolean active;
    /**
     * Filled with -1 on every start; the 20 by 20 size matches the bounds of that loop.
     */
    private int[][] grid = new int[20][20];
    public Vector players;
    /**
     * Absolute time in milliseconds when the current turn ends; 0 means no running timer, and
     * paintContent then hides the countdown.
     */
    private long deadline;
    /**
     * Time sampled by update while a deadline runs; paintContent subtracts it from deadline, so
     * the countdown only moves as update runs.
     */
    private long now;
    /**
     * Turn length in milliseconds, added to the current time by start and by every onMove.
     */
    private int duration;
    /**
     * Id of the player to move; -1 after reset and right after the local player sends a move,
     * which also keeps the draw offer out of buildMenu.
     */
    private int turnPlayerId = -1;
    private int noticeTimer;
    private int gridCols = 10;
    private int gridRows = 10;
    public byte roomId;
    public byte tableId;
    private int offsetX;
    private MenuCommand moveCommand;
    private MenuCommand closeCommand;
    private MenuCommand menuCommand;
    private MenuCommand messageCommand;
    private MenuCommand infoCommand;
    /**
     * Shared board view replaced by each start; it stays null until the first start.
     */
    private static CoTuongBoardView game;

    public static CoTuongScreen getInstance()
    {
        if (instance == null)
        {
            return instance = new CoTuongScreen();
        }
        return instance;
    }

    public CoTuongScreen()
    {
        // offsetY is inherited; for example a 220-pixel-high screen gives 300 - 220 = 80.
        offsetY = 300 - Screen.screenHeight;
        // Centres a 240-wide board plus 20 pixels; on a 240-wide screen (240 - 20 - 240) / 2 =
        // -10, which is clamped to 0 below.
        offsetX = (Screen.screenWidth - 20 - 240) / 2;
        if (offsetX < 0)
        {
            offsetX = 0;
        }
        closeCommand = new CoTuongCloseCommand(this, "Đóng");
        moveCommand = new CoTuongMoveCommand(this, "Đánh");
        menuCommand = new CoTuongMenuCommand(this, "Menu");
        messageCommand = new CoTuongMessagesCommand(this, "Tin nhắn");
        infoCommand = new CoTuongInfoCommand(this, "Thông tin");
    }

    protected static void returnToTable()
    {
        CoTuongTableScreen.getInstance().showTable();
    }

    protected static void showMessages()
    {
        MainController.showMessageScreen();
    }

    /**
     * The menu lists every other seated player; choosing one requests that player's data.
     */
    protected final void showPlayerInfoMenu()
    {
        Vector vector = new Vector();
        for (int i = 0; i < players.size(); i++)
        {
            PlayerInfo player;
            // Id -1 marks an empty seat and is skipped along with the user.
            if ((player = (PlayerInfo) players.elementAt(i)).id != MainController.user.id && player.id != -1)
            {
                vector.addElement(new SelectPlayerCommand(null, player.name, player));
            }
        }
        Screen.mainMenu.open(vector, 0);
    }

    /**
     * Puts the screen in its idle state: Close in the middle, no menu key, no turn owner and no
     * duration; update keeps this key pairing while active is false.
     */
    public final void reset()
    {
        leftCommand = null;
        middleCommand = closeCommand;
        active = false;
        turnPlayerId = -1;
        duration = 0;
    }

    protected final void buildMenu()
    {
        // leaveTable holds the draw offer and joinTable the resign command.
        CoTuongOfferDrawCommand leaveTable = new CoTuongOfferDrawCommand(this, ChessStrings.labelOfferDraw);
        CoTuongResignCommand joinTable = new CoTuongResignCommand(this, ChessStrings.labelResign);
        ExitTableCommand exitTable = new ExitTableCommand(this, ChessStrings.labelLeaveGame);
        // tableFull stays true only when no player entry has id -1; with an empty seat the
        // emoticon and info entries are left out.
        boolean tableFull = true;
        for (int j = 0; j < players.size(); j++)
        {
            if (((PlayerInfo) players.elementAt(j)).id == -1)
            {
                tableFull = false;
                break;
            }
        }
        Vector vector = new Vector();
        // The draw offer is offered only when the user's id equals the player whose turn
        // it is.
        if (MainController.user.id == turnPlayerId)
        {
            vector.addElement(leaveTable);
        }
        vector.addElement(joinTable);
        if (tableFull)
        {
            vector.addElement(MainController.emoticonCommand);
            vector.addElement(infoCommand);
        }
        vector.addElement(messageCommand);
        vector.addElement(exitTable);
        Screen.mainMenu.open(vector, 0);
    }

    /**
     * Begins a game with the move and menu keys, the first player's turn and the turn length;
     * deadline is counted from this moment.
     */
    public final void start(int firstPlayerId, int duration)
    {
        active = true;
        middleCommand = moveCommand;
        leftCommand = menuCommand;
        this.turnPlayerId = firstPlayerId;
        this.duration = duration;
        gridCols = 10;
        gridRows = 10;
        // scrollY is gridRows * 12 minus half the screen height, for example 10 * 12 - 220 / 2 =
        // 10 on a 220-pixel-high screen.
        scrollY = gridRows * 12 - (Screen.screenHeight >> 1);
        for (int i = 0; i < 20; i++)
        {
            for (int j = 0; j < 20; j++)
            {
                grid[i][j] = -1;
            }
        }
        deadline = System.currentTimeMillis() + duration;
        game = new CoTuongBoardView();
        // The starting player gets the first-move notice and CoTuongBoardView.flipped stays as it was;
        // otherwise flipped is set to true.
        if (firstPlayerId == GameApp.user.id)
        {
            // getInstance makes sure the table screen exists before its static showNotice runs.
            CoTuongTableScreen.getInstance();
            CoTuongTableScreen.showNotice(ChessStrings.msgYouMoveFirst);
            return;
        }
        CoTuongBoardView.flipped = true;
        CoTuongTableScreen.getInstance();
        CoTuongTableScreen.showNotice(ChessStrings.msgOpponentMovesFirst);
    }

    /**
     * Lets the board view move its cursor from key input unless chat input is open, repainting
     * only when updateCursor reports true, then runs the base key handling.
     */
    public final void processKeys()
    {
        if (!MainController.isChatInputShown() && game.updateCursor())
        {
            MainController.gameCanvas.repaint();
        }
        super.processKeys();
    }

    /**
     * Sends the pending move, if any, and clears it so a second call cannot send it again;
     * turnPlayerId stays -1 until onMove names the next player. Without a pending move it falls
     * back to processKeys.
     */
    private void sendPendingMove()
    {
        MainController.gameCanvas.repaint();
        if (game.pendingMove != null)
        {
            turnPlayerId = -1;
            BoardGameSender.getInstance().sendMove(roomId, tableId, game.pendingMove[0], game.pendingMove[1]);
            game.pendingMove = null;
            return;
        }
        processKeys();
    }

    /**
     * Soft keys are recomputed every tick from active, so start and reset only need to set active
     * for the keys to settle here.
     */
    public final void update()
    {
        super.update();
        if (noticeTimer > 0)
        {
            noticeTimer--;
        }
        middleCommand = moveCommand;
        rightCommand = null;
        if (!active)
        {
            middleCommand = closeCommand;
            leftCommand = null;
        }
        else
        {
            leftCommand = menuCommand;
        }
        // The clock is read only while a deadline runs; once passed, deadline drops to 0, which
        // stops the countdown in paintContent.
        if (deadline != 0L)
        {
            now = System.currentTimeMillis();
            if (now > deadline)
            {
                deadline = 0L;
            }
        }
    }

    /**
     * Every move restarts the turn timer for the player named in nextPlayerId.
     */
    public final void onMove(int playerId, byte from, byte to, int nextPlayerId)
    {
        deadline = System.currentTimeMillis() + duration;
        this.turnPlayerId = nextPlayerId;
        // For the local player's own move only moveInProgress is raised; any other player's move
        // is applied to the board from its from and to squares.
        if (playerId == GameApp.user.id)
        {
            CoTuongBoardView.moveInProgress = true;
            return;
        }
        game.applyRemoteMove(from, to);
    }

    /**
     * Linear search over players; an unknown id yields an empty string, not null.
     */
    public final String getPlayerName(int id)
    {
        for (int i = 0; i < players.size(); i++)
        {
            PlayerInfo player;
            if ((player = (PlayerInfo) players.elementAt(i)).id == id)
            {
                return player.name;
            }
        }
        return "";
    }

    /**
     * Blank or whitespace-only text is dropped; otherwise it is sent to the table and shown
     * locally as the user's notice.
     */
    public final void sendMessage(String text)
    {
        if (text.trim().equals(""))
        {
            return;
        }
        RequestSender.getInstance().sendChat(roomId, tableId, text);
        receiveMessage(GameApp.user.id, GameApp.user.name, text);
    }

    public final void pointerPressed(int x, int y)
    {
        // Touches above the bottom bar move the board cursor when no menu is open; touches on the
        // bar or with the menu open go to the base screen.
        if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight())
        {
            game.setCursor(x, y);
            return;
        }
        super.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y)
    {
        if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight())
        {
            // Clicking the cell may complete a pending move, which sendPendingMove then sends at
            // once.
            game.clickCell(x, y);
            sendPendingMove();
            return;
        }
        super.pointerReleased(x, y);
    }

    /**
     * Routes chat to the table screen's per-player notice and reports true to the caller.
     */
    public final boolean receiveMessage(int id, String name, String text)
    {
        CoTuongTableScreen.getInstance();
        CoTuongTableScreen.showPlayerNotice(id, text);
        return true;
    }

    protected final void paintContent(Graphics graphics)
    {
        game.paint(graphics);
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        if (noticeTimer > 0)
        {
            int y = Screen.screenHeight - 65;
            // Walks messages from the last to the first, starting 65 pixels above the screen
            // bottom and moving up one bar height each, so the newest sits lowest.
            for (int j = CoTuongTableScreen.getInstance().messages.size() - 1; j >= 0; j--)
            {
                Fonts.smallFont.drawString(graphics, (String) CoTuongTableScreen.getInstance().messages.elementAt(j), 10, y, 0);
                y -= GameColors.barHeight;
            }
        }
        for (int i = 0; i < players.size(); i++)
        {
            PlayerInfo player;
            if ((player = (PlayerInfo) players.elementAt(i)).id != -1)
            {
                String name = player.name;
                StringBuffer buffer = new StringBuffer("(");
                // The local player's line sits above the bottom bar and every other player's at
                // the top, both right-aligned to the screen centre.
                if (GameApp.user.id == player.id)
                {
                    if (player.id == turnPlayerId && deadline != 0L)
                    {
                        // Whole seconds left, shown as minutes:seconds; for example 95 seconds
                        // reads 1:35/.
                        long remaining = (deadline - now) / 1000L;
                        buffer.append(remaining / 60L).append(":").append(remaining % 60L).append("/");
                    }
                    // timeLeft is divided by 60000 and shown in whole minutes with a p, for
                    // example 125000 shows 2p).
                    buffer.append(player.timeLeft / 60000).append("p)");
                    Fonts.smallFont.drawString(graphics, new StringBuffer().append(name).append((Object) buffer).toString(), Screen.centerX, Screen.screenHeight - GameColors.barHeight - Fonts.boldFont.getHeight() - 1, Graphics.TOP | Graphics.RIGHT);
                }
                else
                {
                    long remaining;
                    // For the other player the countdown is shown only while more than 60 seconds
                    // remain.
                    if (player.id == turnPlayerId && deadline != 0L && (remaining = (deadline - now) / 1000L) > 60L)
                    {
                        buffer.append(remaining / 60L).append(":").append(remaining % 60L).append("/");
                    }
                    buffer.append(player.timeLeft / 60000).append("p)");
                    Fonts.smallFont.drawString(graphics, new StringBuffer().append(name).append((Object) buffer).toString(), Screen.centerX, 2, Graphics.TOP | Graphics.RIGHT);
                }
            }
        }
        // Undoes any translation left by the board view so later drawing starts at the origin.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    }

    /**
     * Static bridge so other classes can reach the private sendPendingMove.
     */
    static void flushPendingMove(CoTuongScreen screen)
    {
        screen.sendPendingMove();
    }
}
