/*
 * Runs one 20x20 board game at a table: the local player steers a cursor by keys or touch and
 * places a mark with sendMove, moves from either player are applied through applyMove, and the
 * winning line arrives through showHighlight. Most view changes set targetX and targetY, pass them
 * through clampScroll, and let update ease scrollX and scrollY toward them each frame; dragging
 * moves scroll and target together. paintContent and the pointer hit test both read the scroll
 * values, turnPlayerId gates local moves and the blinking cursor, and deadline with currentTime
 * drives the per-turn countdown. startGame must run before a game's moves, since it rescales the
 * two mark images, clears the board and starts the timer, and players must be set before painting
 * or opening menus.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CaroScreen
        extends BaseScreen
        implements MessageListener {

    /**
     * Single shared screen, created on the first getInstance call.
     */
    private static CaroScreen instance;
    /**
     * True from startGame until reset; update shows the OK key while it is false and the menu key
     * while it is true.
     */
    public boolean active;
    /**
     * Horizontal scroll position that update eases toward, in board pixels; clampScroll keeps it
     * in range.
     */
    private int targetX;
    /**
     * Remaining gap to the target times 4, so a quarter of the gap expressed in sixteenths of a
     * pixel; recomputed each frame.
     */
    private int velocityX;
    private int velocityY;
    /**
     * Sub-pixel remainder in sixteenths, 0..15 after each update, carried into the next frame so
     * small gaps still close.
     */
    private int carryX;
    private int carryY;
    /**
     * Current horizontal scroll; paintContent translates by it and pointerPressed adds it when
     * mapping a tap to a column.
     */
    private int scrollX;
    /**
     * Largest horizontal scroll: board width minus screen width.
     */
    private int maxX;
    private BoardGrid board;
    public Vector players;
    /**
     * Wall-clock time in milliseconds at which the current turn's countdown ends; 0 means no
     * countdown, and update sets it to 0 once passed.
     */
    private long deadline;
    /**
     * Last time update sampled while a countdown ran; paintContent computes the seconds left from
     * it, so the shown count only changes as update runs.
     */
    private long currentTime;
    /**
     * Turn length in milliseconds, added to the current time whenever a game starts or a move is
     * applied.
     */
    private int duration;
    /**
     * Player whose turn it is, or -1 when no one may move locally, such as after a move is sent
     * and before the next applyMove.
     */
    private int turnPlayerId = -1;
    private int cooldown;
    public byte roomId;
    public byte tableId;
    /**
     * Start cell of the winning line; -1 in these fields means no line is drawn.
     */
    private int highlightX1 = -1;
    private int highlightY1 = -1;
    private int highlightDX = -1;
    private int highlightDY = -1;
    /**
     * Left offset that centres a board narrower than the screen; 0 when the board is as wide or
     * wider.
     */
    private int marginX;
    /**
     * Slot 0 is filled once from the first caro image; slots 1 and 2 hold the two sides' marks
     * scaled to the cell size, and paintContent picks side + 1.
     */
    private static Image[] cellImages = new Image[3];
    private int viewWidth;
    private int viewHeight;
    /**
     * Player who moved first; the player strip shows this player with the iconFrame image and
     * everyone else with the next one.
     */
    private int firstMoverId = -1;
    /**
     * Cursor colour on the local turn, flipped between green and white every 12 frames.
     */
    private int blinkColor = 0xFF00;
    /**
     * Index of the first mover's image in ImageResources.caroImages; the second side uses
     * iconFrame + 1, and startGame keeps it at 1, 3 or 5.
     */
    private int iconFrame = 1;
    /**
     * When set, startGame builds a hint bubble if the local user moves first.
     */
    public boolean showWaitHint = false;
    public int savedCellSize;
    private MenuCommand moveCommand;
    private MenuCommand okCommand;
    private MenuCommand menuCommand;
    private MenuCommand messageCommand;
    private MenuCommand zoomCommand;
    private MenuCommand infoCommand;

    static {
        // Copies the first caro image into slot 0; a failure is only printed, leaving the slot
        // null.
        try {
            cellImages[0] = ImageResources.caroImages[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the screen on the first call and returns that same object afterwards.
     */
    public static CaroScreen getInstance() {
        if (instance == null) {
            return instance = new CaroScreen();
        }
        return instance;
    }

    /**
     * Lays out the board for the current CaroCell.cellSize with the same formulas recalcLayout
     * repeats after a zoom, then builds the soft-key commands.
     */
    public CaroScreen() {
        board = new BoardGrid();
        // maxX and offsetY go negative when the 20x20 board is smaller than the view. clampScroll
        // checks the maximum first and then the minimum, so in that case the target ends at 0.
        maxX = 20 * CaroCell.cellSize - Screen.screenWidth;
        // offsetY, declared in the base class, serves as the largest vertical scroll: board height
        // minus the room left after three bar heights.
        offsetY = 20 * CaroCell.cellSize - (Screen.screenHeight - GameColors.barHeight * 3);
        int height = Screen.screenHeight - GameColors.barHeight * 3;
        // The view is the board size capped at the screen width and at the height above three
        // bar heights.
        viewWidth = 20 * CaroCell.cellSize > Screen.screenWidth ? Screen.screenWidth : 20 * CaroCell.cellSize;
        viewHeight = 20 * CaroCell.cellSize > height ? height : 20 * CaroCell.cellSize;
        // Subtraction binds before the shift, so this halves the spare width. Example: screen 240
        // and cell 10 give (240 - 200) >> 1 = 20; a 300-pixel board gives -30, clamped to 0.
        marginX = Screen.screenWidth - 20 * CaroCell.cellSize >> 1;
        if (marginX < 0) {
            marginX = 0;
        }
        okCommand = new OkButton(this, "OK");
        moveCommand = new CaroMoveButton(this, "Đánh");
        zoomCommand = new CaroZoomButton(this, "+/-", ImageResources.room);
        menuCommand = new MenuButton(this, "Menu");
        messageCommand = new MessageButton(this, "Tin nhắn");
        infoCommand = new InfoButton(this, "Thông tin");
    }

    protected static void onBack() {
        CaroTableScreen.getInstance().transition(-1);
    }

    protected static void showMessages() {
        MainController.showMessageScreen();
    }

    /**
     * Returns to the idle state with OK on the left and no right key; cells and the win line stay
     * as they are until the next startGame.
     */
    public final void reset() {
        rightCommand = null;
        leftCommand = okCommand;
        active = false;
        turnPlayerId = -1;
        duration = 0;
    }

    public static void showMessage(String message) {
        MainController.showOkAlert(message);
    }

    /**
     * Lists every seated player except the local user, skipping empty seats with id -1, as
     * selectable entries; players must not be null.
     */
    protected final void showPlayerMenu() {
        Vector v = new Vector();
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            if (p.id != MainController.user.id && p.id != -1) {
                v.addElement(new SelectPlayerCommand(null, p.name, p));
            }
        }
        Screen.mainMenu.open(v, 0);
    }

    protected final void buildMenu() {
        CaroOfferDrawButton readyCmd = new CaroOfferDrawButton(this, ChessStrings.labelOfferDraw);
        CaroResignButton showCmd = new CaroResignButton(this, ChessStrings.labelResign);
        BackButton backCmd = new BackButton(this, ChessStrings.labelLeaveGame);
        // The emoticon and info entries appear only when no seat is empty; start serves as that
        // flag and drops to 0 at the first id -1.
        int start = 1;
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            if (p.id == -1) {
                start = 0;
                break;
            }
        }
        Vector v = new Vector();
        v.addElement(readyCmd);
        v.addElement(showCmd);
        if (start != 0) {
            v.addElement(MainController.emoticonCommand);
            v.addElement(infoCommand);
        }
        v.addElement(messageCommand);
        v.addElement(backCmd);
        Screen.mainMenu.open(v, 0);
    }

    public final void startGame(int firstPlayerId, int duration) {
        Screen.resetKeys();

        Random rd = new Random();
        rd.setSeed(System.currentTimeMillis());
        // The remainder lies in -9..9 and abs maps it to 0..9; any value but 3 or 5 becomes 1.
        // Example: nextInt 24 gives 25 % 10 = 5, so the marks use images 5 and 6.
        iconFrame = Math.abs((rd.nextInt() + 1) % 10);
        if (iconFrame != 3 && iconFrame != 5) {
            iconFrame = 1;
        }
        // Marks are 4 pixels smaller than a cell, so a centred mark leaves 2 pixels of grid on
        // each side.
        cellImages[1] = ImageUtils.scaleImage(ImageResources.caroImages[iconFrame], CaroCell.cellSize - 4, CaroCell.cellSize - 4);
        cellImages[2] = ImageUtils.scaleImage(ImageResources.caroImages[iconFrame + 1], CaroCell.cellSize - 4, CaroCell.cellSize - 4);

        active = true;
        // Soft keys switch to move, menu and zoom, and the previous win line is cleared.
        leftCommand = moveCommand;
        rightCommand = menuCommand;
        middleCommand = zoomCommand;
        highlightDY = -1;
        highlightDX = -1;
        highlightY1 = -1;
        highlightX1 = -1;
        turnPlayerId = firstPlayerId;
        firstMoverId = firstPlayerId;
        this.duration = duration;
        board.reset();
        // The view is centred on the cursor cell right after the board reset.
        CaroCell state = board.getCurrentCell();
        targetX = state.posX * CaroCell.cellSize - (viewWidth >> 1);
        targetY = state.posY * CaroCell.cellSize - (viewHeight >> 1);
        clampScroll();
        // Empties every cell: owner -1 makes paintContent skip it, so the side value 2 set here is
        // never used as an image index.
        for (int row = 0; row < 20; row++) {
            for (int col = 0; col < 20; col++) {
                board.getCell(row, col).ownerId = -1;
                board.getCell(row, col).side = 2;
            }
        }
        // Starts the first turn's countdown; with a duration of 30000 the strip first shows (30).
        deadline = System.currentTimeMillis() + duration;
        // The hint bubble is built only when showWaitHint is on and the local user moves first.
        if (showWaitHint && firstPlayerId == GameApp.user.id) {
            MessageBubble bubble = new MessageBubble();
            bubble.setText("Cờ yếu đi trước!");
            bubble.setPlacement(100, 4);
        }
    }

    /**
     * Handles at most one arrow key per call; any other input falls through to the base screen.
     */
    public final void processKeys() {
        boolean moved = false;
        // Key indices 2, 8, 4 and 6 move the cursor up, down, left and right. Each step wraps at
        // the 0..19 edge, and only one direction is handled per call.
        if (Screen.keyPressedState[2]) {
            moved = true;
            Screen.resetKeys();
            board.cursorY--;
            if (board.cursorY < 0) {
                board.cursorY = 19;
            }
        } else if (Screen.keyPressedState[8]) {
            moved = true;
            Screen.resetKeys();
            board.cursorY++;
            if (board.cursorY >= 20) {
                board.cursorY = 0;
            }
        } else if (Screen.keyPressedState[4]) {
            moved = true;
            Screen.resetKeys();
            board.cursorX--;
            if (board.cursorX < 0) {
                board.cursorX = 19;
            }
        } else if (Screen.keyPressedState[6]) {
            moved = true;
            Screen.resetKeys();
            board.cursorX++;
            if (board.cursorX >= 20) {
                board.cursorX = 0;
            }
        }
        // Recentres on the cursor and clamps. Example: cell 20, view 240 and board 400 give maxX
        // 160; column 15 gives 300 - 120 = 180, clamped to 160.
        if (moved) {
            CaroCell state = board.getCurrentCell();
            targetX = state.posX * CaroCell.cellSize - (viewWidth >> 1);
            targetY = state.posY * CaroCell.cellSize - (viewHeight >> 1);
            clampScroll();
        } else {
            super.processKeys();
        }
    }

    /**
     * Places the local mark at the cursor and sends it, only when it is the local turn and the
     * cell is empty; an occupied cell shows an alert instead.
     */
    private void sendMove() {
        Screen.resetKeys();
        int valid = 0;
        if (turnPlayerId == GameApp.user.id) {
            CaroCell cur = board.getCurrentCell();
            if (cur.ownerId == -1) {
                valid = 1;
                board.setCell(cur.posX, cur.posY, GameApp.user.id);
            } else {
                MainController.showOkMessage("Đánh ô không hợp lệ!");
                valid = 0;
            }
        }
        // valid stays 0 when it is not the local turn, so that case returns silently without an
        // alert.
        if (valid == 0) {
            return;
        }
        Screen.resetKeys();
        if (turnPlayerId != GameApp.user.id) {
            return;
        }
        CaroCell cursor = board.getCurrentCell();
        cursor.ownerId = turnPlayerId;
        // Clearing turnPlayerId ends the local turn until applyMove arrives from the server,
        // which blocks a double send.
        turnPlayerId = -1;
        // Coordinates are 0..19, so the byte casts lose nothing.
        BoardGameSender.getInstance().sendMove(roomId, tableId, (byte) cursor.posX, (byte) cursor.posY);
    }

    /**
     * Cell size is the slider value plus 12, so a slider value of 4 gives 16-pixel cells; the
     * whole layout then follows.
     */
    public final void applyZoom() {
        CaroCell.cellSize = GameApp.caroZoomPanel.slider.value + 12;
        recalcLayout();
    }

    /**
     * Repeats the constructor's layout for the new cell size, rescales both mark images and
     * recentres the view on the cursor; it relies on iconFrame already being 1, 3 or 5.
     */
    private void recalcLayout() {
        cellImages[1] = ImageUtils.scaleImage(ImageResources.caroImages[iconFrame], CaroCell.cellSize - 4, CaroCell.cellSize - 4);
        cellImages[2] = ImageUtils.scaleImage(ImageResources.caroImages[iconFrame + 1], CaroCell.cellSize - 4, CaroCell.cellSize - 4);
        maxX = 20 * CaroCell.cellSize - Screen.screenWidth;
        offsetY = 20 * CaroCell.cellSize - (Screen.screenHeight - GameColors.barHeight * 3);
        int height = Screen.screenHeight - GameColors.barHeight * 3;
        viewWidth = 20 * CaroCell.cellSize > Screen.screenWidth ? Screen.screenWidth : 20 * CaroCell.cellSize;
        viewHeight = 20 * CaroCell.cellSize > height ? height : 20 * CaroCell.cellSize;
        marginX = Screen.screenWidth - 20 * CaroCell.cellSize >> 1;
        if (marginX < 0) {
            marginX = 0;
        }
        CaroCell state = board.getCurrentCell();
        targetX = state.posX * CaroCell.cellSize - (viewWidth >> 1);
        targetY = state.posY * CaroCell.cellSize - (viewHeight >> 1);
        clampScroll();
    }

    /**
     * Runs once per frame: counts cooldown down to 0, keeps the soft keys in step with active,
     * expires the countdown and eases the scroll.
     */
    public final void update() {
        if (cooldown > 0) {
            cooldown--;
        }
        if (!active) {
            leftCommand = okCommand;
            rightCommand = null;
        } else {
            // While active, only the right key is set here; the left key stays as startGame set
            // it.
            rightCommand = menuCommand;
        }
        // currentTime is sampled only while a countdown runs, and the deadline drops to 0 once
        // passed so paintContent hides it.
        if (deadline != 0) {
            currentTime = System.currentTimeMillis();
            if (currentTime > deadline) {
                deadline = 0;
            }
        }
        // eases the scroll position toward the target
        if (scrollX != targetX || scrollY != targetY) {
            // Each frame moves about a quarter of the remaining gap: the gap is scaled by 4 into
            // sixteenths, added to the carry, and only whole pixels (carry >> 4) are applied.
            // Example: gap 10 gives 40 sixteenths, a 2 px step and 8 left in the carry.
            velocityX = targetX - scrollX << 2;
            velocityY = targetY - scrollY << 2;
            carryX += velocityX;
            carryY += velocityY;
            // The shift floors and the mask keeps a non-negative remainder, so a gap of -10 gives
            // -40, a step of -3 px and 8 left in the carry.
            scrollX += carryX >> 4;
            scrollY += carryY >> 4;
            carryX &= 0xF;
            carryY &= 0xF;
        }
        // The base update runs only while a ticker text is set.
        if (MainController.tickerText != null) {
            super.update();
        }
    }

    /**
     * Applies a move by any player: places it through board.placeMove, restarts the countdown,
     * hands the turn to nextPlayerId and recentres on the placed cell.
     */
    public final void applyMove(int moverId, byte x, byte y, int nextPlayerId) {
        CaroCell state = board.placeMove(x, y, moverId);
        deadline = System.currentTimeMillis() + duration;
        turnPlayerId = nextPlayerId;
        targetX = state.posX * CaroCell.cellSize - (viewWidth >> 1);
        targetY = state.posY * CaroCell.cellSize - (viewHeight >> 1);
        clampScroll();
        // The device vibrates only when the turn passes to the local user.
        if (turnPlayerId == GameApp.user.id) {
            MainController.vibrate();
        }
        // 400 is 20 x 20, so a full board with a next player still set sends a draw offer.
        if (nextPlayerId != -1 && board.moveCount == 400) {
            CaroSender.getInstance().sendDrawOffer(roomId, tableId);
        }
    }

    /**
     * Places the final move and records the winning line; it centres on the full screen size
     * rather than the view size and leaves the turn and countdown untouched.
     */
    public final void showHighlight(int moverId, byte x, byte y, byte startX, byte startY, byte stepX, byte stepY) {
        CaroCell state = board.placeMove(x, y, moverId);
        targetX = state.posX * CaroCell.cellSize - (Screen.screenWidth >> 1);
        targetY = state.posY * CaroCell.cellSize - (Screen.screenHeight >> 1);
        clampScroll();
        // Example: start (3, 5) with step (1, 1) ends at (7, 9).
        highlightX1 = startX;
        highlightY1 = startY;
        // The win line is drawn from (startX, startY) over 4 steps of (stepX, stepY), so it spans
        // five cells.
        highlightDX = stepX;
        highlightDY = stepY;
    }

    /**
     * Only the targets are limited; the scroll reaches them through update, and after a drag
     * pointerReleased clamps the target so update eases back inside the board.
     */
    private void clampScroll() {
        if (targetY > offsetY) {
            targetY = offsetY;
        }
        if (targetY < 0) {
            targetY = 0;
        }
        if (targetX > maxX) {
            targetX = maxX;
        }
        if (targetX < 0) {
            targetX = 0;
        }
    }

    /**
     * Blank or whitespace-only text is dropped; otherwise the local bubble is shown before the
     * chat is sent.
     */
    public final void sendMessage(String message) {
        if (message.trim().equals("")) {
            return;
        }
        CaroTableScreen.getInstance();
        CaroTableScreen.showBubble(GameApp.user.id, message);
        RequestSender.getInstance().sendChat(roomId, tableId, message);
    }
    /**
     * Drag state shared by pointerDragged and pointerReleased: whether a drag is under way and the
     * last pointer position.
     */
    private boolean dragging = false;
    private int dragStartX = 0;
    private int dragStartY = 0;

    /**
     * Taps on the board area while the menu is hidden move the cursor; other taps go to the base
     * screen.
     */
    public final void pointerPressed(int x, int y) {
        if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight()) {
            // Converts screen coordinates to a cell through the scroll offset and the margins.
            int cellX = (x - marginX + scrollX) / CaroCell.cellSize;
            // Example: margin 20, scrollX 0, cell 10 and x 55 give column 3; bar 20, scrollY 30,
            // cell 10 and y 45 give row 5.
            int cellY = (y + scrollY - GameColors.barHeight) / CaroCell.cellSize;
            board.setCursor(cellX, cellY);
        } else {
            super.pointerPressed(x, y);
        }
    }

    /**
     * Releasing after a drag only clamps the target, so a drag never places a mark; a plain tap on
     * the board sends a move at the cursor that pointerPressed set.
     */
    public final void pointerReleased(int x, int y) {
        if (dragging) {
            dragging = false;
            clampScroll();
        } else if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight()) {
            sendMove();
        } else {
            super.pointerReleased(x, y);
        }
    }

    /**
     * The first event only records the start, so it scrolls by 0; each later event moves scroll
     * and target together opposite to the finger's travel, leaving update nothing to ease.
     * Example: moving the finger 5 px left raises scrollX by 5.
     */
    public final void pointerDragged(int x, int y) {
        if (!dragging) {
            dragging = true;
            dragStartX = x;
            dragStartY = y;
        }
        targetX = scrollX += dragStartX - x;
        dragStartX = x;
        targetY = scrollY += dragStartY - y;
        dragStartY = y;
    }

    /**
     * Returns false for every message.
     */
    public final boolean receiveMessage(int x, String y, String z) {
        return false;
    }

    /**
     * Draws the board in board coordinates after clipping to the view and translating by the
     * margin, the top bar and the negative scroll, then resets to screen space for the player
     * strip.
     */
    protected final void paintContent(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        paintBackground(g);
        g.setClip(marginX, GameColors.barHeight, viewWidth, viewHeight);
        g.translate(-scrollX, -scrollY);
        g.translate(marginX, GameColors.barHeight);
        g.setColor(16777215);
        // White board with an outline rect two pixels wider than the board.
        g.fillRect(0, 0, 20 * CaroCell.cellSize, 20 * CaroCell.cellSize);
        g.setColor(5592405);
        g.drawRect(0, 0, 20 * CaroCell.cellSize + 2, 20 * CaroCell.cellSize + 2);
        g.setColor(11184810);
        // Draws 20 lines each way at multiples of the cell size; the outline rect closes the far
        // edges.
        for (int i = 0; i < 20; i++) {
            g.drawLine(i * CaroCell.cellSize, 0, i * CaroCell.cellSize, 20 * CaroCell.cellSize);
            g.drawLine(0, i * CaroCell.cellSize, 20 * CaroCell.cellSize, i * CaroCell.cellSize);
        }
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                // getCell's first index feeds the x coordinate, so it acts as the column here.
                if (board.getCell(i, j).ownerId != -1) {
                    // Uses the cell's side + 1 as the image index, centred on the cell.
                    g.drawImage(cellImages[board.getCell(i, j).side + 1], i * CaroCell.cellSize + (CaroCell.cellSize / 2), j * CaroCell.cellSize + (CaroCell.cellSize / 2), Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        // Both blocks run whenever a line is set, since showHighlight sets all four fields;
        // together they draw it with a copy one pixel lower and one pixel to the right for
        // thickness, ending at the start plus 4 steps.
        if (highlightX1 != -1) {
            g.setColor(16711680);
            g.drawLine(highlightX1 * CaroCell.cellSize + CaroCell.cellSize / 2, highlightY1 * CaroCell.cellSize + CaroCell.cellSize / 2, (highlightX1 + (highlightDX << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2, (highlightY1 + (highlightDY << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2);
            g.drawLine(highlightX1 * CaroCell.cellSize + CaroCell.cellSize / 2, highlightY1 * CaroCell.cellSize + CaroCell.cellSize / 2 + 1, (highlightX1 + (highlightDX << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2, (highlightY1 + (highlightDY << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2 + 1);
        }
        if (highlightY1 != -1) {
            g.setColor(16711680);
            g.drawLine(highlightX1 * CaroCell.cellSize + CaroCell.cellSize / 2, highlightY1 * CaroCell.cellSize + CaroCell.cellSize / 2, (highlightX1 + (highlightDX << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2, (highlightY1 + (highlightDY << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2);
            g.drawLine(highlightX1 * CaroCell.cellSize + CaroCell.cellSize / 2 + 1, highlightY1 * CaroCell.cellSize + CaroCell.cellSize / 2, (highlightX1 + (highlightDX << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2 + 1, (highlightY1 + (highlightDY << 2)) * CaroCell.cellSize + CaroCell.cellSize / 2);
        }
        // The colour flips on frames divisible by 12; the cursor blinks only on the local turn and
        // is gray otherwise.
        if (Screen.frameCount % 12 == 0) {
            if (blinkColor == 65280) {
                blinkColor = 16777215;
            } else {
                blinkColor = 65280;
            }
        }
        g.setColor(turnPlayerId == GameApp.user.id ? blinkColor : 11184810);
        CaroCell cursor = board.getCurrentCell();
        // Two rectangles offset by -1 and +1 give the cursor a thicker frame.
        g.drawRect(cursor.posX * CaroCell.cellSize - 1, cursor.posY * CaroCell.cellSize - 1, CaroCell.cellSize, CaroCell.cellSize);
        g.drawRect(cursor.posX * CaroCell.cellSize + 1, cursor.posY * CaroCell.cellSize + 1, CaroCell.cellSize, CaroCell.cellSize);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
        // The local user is drawn along the bottom and other seated players along the top; empty
        // seats with id -1 are skipped, and screens narrower than 240 use smaller bottom offsets.
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            Image avatar = Icons.getAvatar(player.avatarId).image;
            String name = player.name;
            String countdown = "";
            if (GameApp.user.id == player.id) {
                if (player.id != -1) {
                    if (avatar != null) {
                        g.drawImage(avatar, Screen.centerX - 30, Screen.screenWidth < 240 ? Screen.screenHeight - 20 : Screen.screenHeight - 27, Graphics.BOTTOM | Graphics.LEFT);
                    }
                    if (player.id == turnPlayerId && deadline != 0) {
                        // The difference is negative while time remains and is negated for
                        // display; division truncates, so 12500 ms left shows (12).
                        long seconds = (currentTime - deadline) / 1000L;
                        countdown = "(" + -seconds + ") ";
                    }
                    // The mark image beside the name uses the board's pair: iconFrame for the
                    // first mover, iconFrame + 1 otherwise.
                    if (firstMoverId == player.id) {
                        g.drawImage(ImageResources.caroImages[iconFrame], Screen.centerX, Screen.screenWidth < 240 ? Screen.screenHeight - 52 : Screen.screenHeight - 59, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(ImageResources.caroImages[iconFrame + 1], Screen.centerX, Screen.screenWidth < 240 ? Screen.screenHeight - 52 : Screen.screenHeight - 59, Graphics.TOP | Graphics.LEFT);
                    }
                    Fonts.font.drawString(g, name + " " + countdown, Screen.centerX, Screen.screenWidth < 240 ? Screen.screenHeight - 32 : Screen.screenHeight - 39, Graphics.TOP | Graphics.LEFT);
                }
                continue;
            }
            if (player.id != -1) {
                if (avatar != null) {
                    g.drawImage(avatar, Screen.centerX - 30, 0, Graphics.TOP | Graphics.LEFT);
                }
                if (player.id == turnPlayerId && deadline != 0) {
                    long seconds = (currentTime - deadline) / 1000L;
                    countdown = "(" + -seconds + ") ";
                }
                if (firstMoverId == player.id) {
                    g.drawImage(ImageResources.caroImages[iconFrame], Screen.centerX, 13, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(ImageResources.caroImages[iconFrame + 1], Screen.centerX, 13, Graphics.TOP | Graphics.LEFT);
                }
                Fonts.font.drawString(g, name + " " + countdown, Screen.centerX, -2, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Screen.screenWidth, Screen.screenHeight);
    }

    /**
     * Static bridges that let the command classes reach the private sendMove and recalcLayout.
     */
    static void callSendMove(CaroScreen screen) {
        screen.sendMove();
    }

    /**
     * Opens the zoom panel at the current cell size with OK and cancel commands bound to this
     * screen.
     */
    static void showZoomPopup(CaroScreen screen) {
        CaroZoomOkCommand exitAction = new CaroZoomOkCommand(screen, "Ok");
        CaroZoomCancelCommand saveAction = new CaroZoomCancelCommand(screen, "Thôi");
        GameApp.showCaroZoom(CaroCell.cellSize, exitAction, saveAction);
    }

    static void callRecalcLayout(CaroScreen screen) {
        screen.recalcLayout();
    }
}
