/*
 * Runs one networked chess game on a MIDP screen: it keeps an 8x8 grid of piece codes seen from
 * the local player's side, lets that player choose a piece and a target square with keys or taps,
 * and sends the chosen move to the server instead of playing it locally. Moves come back through
 * applyMove, with startCastling for a castle's rook and requestPromotion plus setPromotionKind for
 * promotions. applyMove lifts the piece off the grid, and paintContent slides it to its target,
 * writes it back and then shows any check stored by setPendingCheck. The board, the turn owner and
 * the animation fields are state shared between these calls and the per-frame update and
 * paintContent. startGame must run before painting or input, because it creates the board, the
 * highlight grid and the sprite sheet.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements MessageListener so that chat for this table arrives through receiveMessage and is
 * passed on to the table screen.
 */
public final class ChessScreen extends BaseScreen implements MessageListener
{
    /**
     * Static, so it is computed once on the first startGame and every later game reuses it,
     * together with the offsets computed in the same block.
     */
    private static int cellSize;        // kích thước 1 ô
    /**
     * Sprite frame (0 to 11) of the piece in flight, or -1 when nothing is being drawn outside the
     * grid.
     */
    private byte movingPieceIndex;       // ID quân cờ đang animate
    private byte rookSpriteIndex;       // ID quân xe (castling animation)
    private int boardOffsetY;       // offset vẽ bàn cờ
    private int boardOffsetX;
    private int cursorCol;
    private int cursorRow;
    /**
     * Each cell holds colour*10 + kind, where colour 1 marks the first mover's pieces, colour 2
     * the other side's, and kind 1 to 6 follows the cases of the move switches; 0 is empty. For
     * example, 24 is a colour-2 piece of kind 4.
     */
    private byte[][] board;            // [row][col]
    /**
     * Holds 1 on each square the selected piece may reach and 0 elsewhere; handleTap sends a move
     * only when the tapped square holds 1.
     */
    private byte[][] highlights;       // ô được tô màu
    public SpriteSheet pieceSprites;
    private Image pieceImage;
    /**
     * -1 until a promotion is chosen; applyMove adds it to 10 or 20 to form the landing code, so
     * it must hold a kind from 1 to 6 when used.
     */
    private int promotionKind;
    /**
     * The two encoded squares (from, to) of the last move sent by handleTap, in the same two-digit
     * form that applyMove decodes.
     */
    private byte[] pendingMove;
    /**
     * Both clock values are divided by 60 and shown with a "p" suffix in the player labels; only
     * the setters change them.
     */
    private int blackTimeLeft;
    private int whiteTimeLeft;
    /**
     * True when the local player moved first; handleTap uses it to choose how board squares are
     * encoded for the server.
     */
    private boolean playingWhite;
    private boolean pieceSelected;
    private int selectedCol;
    private int selectedRow;
    private boolean inputEnabled;
    /**
     * Recomputed from sideToMove on every update; while true, handleTap ignores taps.
     */
    private boolean opponentTurn;
    public boolean inGame;
    public Vector players;
    private int turnTimeLeft;
    public byte roomId;
    public byte tableId;
    /**
     * Epoch time in seconds when the current turn ends, restarted by startGame and applyMove; 0
     * means no countdown is shown.
     */
    private long turnDeadline;
    /**
     * Refreshed in update only while turnDeadline is nonzero, so the label countdown stays at its
     * last value once the deadline is cleared.
     */
    private long nowSeconds;
    private int timeLimit;
    /**
     * Id of the player whose turn it is; -1 outside a game, which makes update treat every turn as
     * the opponent's.
     */
    private int sideToMove;
    private int whiteSide;          // người chơi cầm quân trắng (đi trước)
    /**
     * Assigned only in startGame when the local player does not move first; otherwise it keeps its
     * earlier value.
     */
    private int blackSide;
    /**
     * Set by a drag and consumed by the next release, so the release that ends a drag is not
     * passed to the base screen.
     */
    private boolean ignoreNextRelease;
    /**
     * Set by requestPromotion and cleared by the next applyMove, which is the move that promotes.
     */
    private boolean isPromoting;
    private boolean showBlackKingBlink;
    private boolean showWhiteKingBlink;
    /**
     * Squares where the king blink is painted; the landing scan in paintContent rewrites them when
     * it finds the king's code.
     */
    private byte blackKingCol, blackKingRow;
    private byte whiteKingCol, whiteKingRow;
    /**
     * These three flags change only for the local player's own moves from the home squares, and
     * highlightMoves reads them to decide whether castling squares may be offered.
     */
    private boolean kingSideRookMoved;      // xe vua (phải) đã di chuyển
    private boolean queenSideRookMoved;     // xe hậu (trái) đã di chuyển
    private boolean kingMoved;              // vua đã di chuyển
    /**
     * A check notice waiting for the current animation to land before the king blink is switched
     * on.
     */
    private boolean hasPendingCheck;
    private byte pendingCheckKind;
    /**
     * True while the piece in flight moves toward targetX and targetY; paintContent clears it on
     * landing.
     */
    private boolean isAnimatingMove;
    private boolean isAnimatingRook;
    /**
     * Pixel coordinates, not board indexes: a square's pixel is its index times cellSize plus the
     * board offset.
     */
    private int pieceX;     // vị trí X pixel hiện tại
    private int pieceY;     // vị trí Y pixel hiện tại
    private int targetX;    // đích X
    private int targetY;    // đích Y
    /**
     * Source square of the last move received, outlined by paintContent; -1 until the first move
     * of a game.
     */
    private byte lastFromRow, lastFromCol;   // highlight nước đi vừa rồi
    private byte moveFromRow, moveFromCol;   // vị trí gốc của quân đang di
    private byte moveToRow, moveToCol;   // vị trí đích
    private byte movingPiece;    // code quân cờ đang animate
    private boolean moveAlongRow;        // quân mã: true=đi 2 row+1 col, false=ngược lại
    private boolean directionChosen;     // đã xác định hướng mã chưa
    /**
     * The castling rook moves only along its row, so rookY stays fixed and paintContent steps only
     * rookX.
     */
    private int rookX, rookY;     // vị trí xe (castling)
    private int rookTargetX;       // đích X của xe
    private byte castleRookFromRow, castleRookFromCol;
    private byte castleRookToRow, castleRookToCol;
    private byte rookPieceCode;      // code quân xe (castling)
    private MenuCommand fightCommand;
    private MenuCommand okCommand;
    private MenuCommand menuCommand;
    private MenuCommand messageCommand;
    private MenuCommand infoCommand;
    private MenuCommand musicCommand;
    /**
     * Shared instance returned by getInstance; sendPromotionChoice reads room and table from it.
     */
    private static ChessScreen instance;
    private Image cursorImage;

    public final void setBlackTimeLeft(final int n)
    {
        this.blackTimeLeft = n;
    }

    public final void setWhiteTimeLeft(final int n)
    {
        this.whiteTimeLeft = n;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; the
     * constructor is public, so an object built directly would not be the one getInstance returns.
     */
    public static ChessScreen getInstance() {
        if (ChessScreen.instance == null) {
            return instance = new ChessScreen();
        }
        return ChessScreen.instance;
    }

    /**
     * Starts the rook half of a castle. castleSide is 1 or 2, and any other value sets only
     * isAnimatingRook. The home row is 7 when sideToMove is the local player and 0 otherwise. The
     * rook's corner, its target column and its colour code (14 or 24, with sprite frame 3 or 9)
     * depend on whether the local player holds colour 1. The king is moved separately through
     * applyMove.
     */
    public final void startCastling(final byte castleSide) {
        this.isAnimatingRook = true;
        switch (castleSide) {
            case 1: {
                // Compared at call time, so the result depends on whether this runs before or
                // after applyMove replaces sideToMove with the next player.
                if (this.sideToMove == GameApp.user.id) {
                    // Castle side 1 with the local player as colour 1: the rook in the right
                    // corner (7,7) moves to column 5, code 14, and frame 3 comes from
                    // pieceFrameAt's rule (4 - 1).
                    if (GameApp.user.id == this.whiteSide) {
                        this.rookPieceCode = 14;
                        this.rookSpriteIndex = 3;
                        this.castleRookFromRow = 7;
                        this.castleRookFromCol = 7;
                        this.castleRookToRow = 7;
                        this.castleRookToCol = 5;
                        // Clearing the corner at once keeps the static piece loop from drawing the
                        // rook while its sprite slides; paintContent writes rookPieceCode at the
                        // destination when the slide ends.
                        this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                        // Example with cellSize 30 and offset 0: rookX starts at 210 and the
                        // target is 150, so at 4 pixels per paint the slide snaps onto the target
                        // after 15 paints.
                        this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                        this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                        this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                        return;
                    }
                    // The local player holds colour 2, so the grid is turned half around and the
                    // same castle uses the left corner (7,0) and ends on column 2; frame 9 is 4 -
                    // 1 + 6.
                    this.rookPieceCode = 24;
                    this.rookSpriteIndex = 9;
                    this.castleRookFromRow = 7;
                    this.castleRookFromCol = 0;
                    this.castleRookToRow = 7;
                    this.castleRookToCol = 2;
                    this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                    this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                    this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                    this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                    return;
                }
                else if (GameApp.user.id == this.whiteSide) {
                    this.rookPieceCode = 24;
                    this.rookSpriteIndex = 9;
                    this.castleRookFromRow = 0;
                    this.castleRookFromCol = 7;
                    this.castleRookToRow = 0;
                    this.castleRookToCol = 5;
                    this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                    this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                    this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                    this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                    return;
                }
                // The opponent is colour 1 while the local player is colour 2, so its rook moves
                // on row 0 from column 0 to column 2.
                this.rookPieceCode = 14;
                this.rookSpriteIndex = 3;
                this.castleRookFromRow = 0;
                this.castleRookFromCol = 0;
                this.castleRookToRow = 0;
                this.castleRookToCol = 2;
                this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                return;
            }
            case 2: {
                if (this.sideToMove == GameApp.user.id) {
                    // Castle side 2 for a local colour-1 player: the rook goes from (7,0) to
                    // (7,3), three squares, so the slide takes twice the distance of side 1.
                    if (GameApp.user.id == this.whiteSide) {
                        this.rookPieceCode = 14;
                        this.rookSpriteIndex = 3;
                        this.castleRookFromRow = 7;
                        this.castleRookFromCol = 0;
                        this.castleRookToRow = 7;
                        this.castleRookToCol = 3;
                        this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                        this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                        this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                        this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                        return;
                    }
                    // Mirrored for a local colour-2 player: the rook goes from (7,7) to (7,4).
                    this.rookPieceCode = 24;
                    this.rookSpriteIndex = 9;
                    this.castleRookFromRow = 7;
                    this.castleRookFromCol = 7;
                    this.castleRookToRow = 7;
                    this.castleRookToCol = 4;
                    this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                    this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                    this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                    this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                    return;
                }
                else if (GameApp.user.id == this.whiteSide) {
                    this.rookPieceCode = 24;
                    this.rookSpriteIndex = 9;
                    this.castleRookFromRow = 0;
                    this.castleRookFromCol = 0;
                    this.castleRookToRow = 0;
                    this.castleRookToCol = 3;
                    this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                    this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                    this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                    this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                    return;
                }
                // The opponent's side-2 castle seen by a local colour-2 player: (0,7) to (0,4).
                this.rookPieceCode = 14;
                this.rookSpriteIndex = 3;
                this.castleRookFromRow = 0;
                this.castleRookFromCol = 7;
                this.castleRookToRow = 0;
                this.castleRookToCol = 4;
                this.board[this.castleRookFromRow][this.castleRookFromCol] = 0;
                this.rookX = this.castleRookFromCol * ChessScreen.cellSize + this.boardOffsetX;
                this.rookY = this.castleRookFromRow * ChessScreen.cellSize + this.boardOffsetY;
                this.rookTargetX = this.castleRookToCol * ChessScreen.cellSize + this.boardOffsetX;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the idle state: no game and no selection, -1 for the side ids and animation targets,
     * and the soft-key commands. The left and right keys hold menuCommand and musicCommand until
     * the first update, which sets the right key to null and chooses the middle and left keys from
     * inGame.
     */
    public ChessScreen() {
        super();
        this.pieceSelected = false;
        this.movingPieceIndex = -1;
        this.rookSpriteIndex = -1;
        this.inputEnabled = true;
        this.opponentTurn = false;
        this.sideToMove = -1;
        this.whiteSide = -1;
        this.blackSide = -1;
        this.pieceImage = null;
        this.promotionKind = -1;
        this.pendingMove = null;
        this.boardOffsetY = 0;
        this.boardOffsetX = 0;
        this.ignoreNextRelease = false;
        this.isPromoting = false;
        this.showBlackKingBlink = false;
        this.showWhiteKingBlink = false;
        this.kingSideRookMoved = false;
        this.queenSideRookMoved = false;
        this.kingMoved = false;
        this.hasPendingCheck = false;
        this.pendingCheckKind = -1;
        this.isAnimatingMove = false;
        this.isAnimatingRook = false;
        this.pieceX = -1;
        this.pieceY = -1;
        this.targetX = -1;
        this.targetY = -1;
        this.lastFromRow = -1;
        this.lastFromCol = -1;
        this.moveFromRow = 0;
        this.moveFromCol = 0;
        this.moveToRow = -1;
        this.moveToCol = -1;
        this.movingPiece = 0;
        this.moveAlongRow = false;
        this.directionChosen = false;
        this.rookX = 0;
        this.rookY = 0;
        this.rookTargetX = 0;
        this.castleRookFromRow = 0;
        this.castleRookFromCol = 0;
        this.castleRookToRow = 0;
        this.castleRookToCol = 0;
        this.rookPieceCode = 0;
        this.cursorCol = 0;
        this.cursorRow = 0;
        // okCommand takes the middle key once inGame is false, after leaveGame or on each update
        // outside a game.
        this.okCommand = new ChessReturnToRoomCommand(this, "OK");
        this.musicCommand = new ChessMusicCommand(this, "Nhạc");
        // fightCommand stays on the middle key for the whole game, because update puts it back on
        // every frame.
        this.fightCommand = new ActivateCommand(this, "Đánh");
        this.menuCommand = new ChessMenuCommand(this, "Menu");
        this.messageCommand = new ChessMessagesCommand(this, "Tin nhắn");
        this.infoCommand = new ChessInfoCommand(this, "Thông tin");
        this.leftCommand = this.menuCommand;
        this.rightCommand = this.musicCommand;
        this.blackTimeLeft = 0;
        this.whiteTimeLeft = 0;
    }

    public final boolean isPlayingWhite() {
        return this.playingWhite;
    }

    /**
     * The notice is held until the move in flight lands in paintContent: kind 1 makes the king
     * coded 26 blink and kind 0 the king coded 16, and any other kind is cleared without a blink.
     * If nothing is animating, it waits for the next move to land.
     */
    public final void setPendingCheck(final byte pendingMoveKind) {
        this.hasPendingCheck = true;
        this.pendingCheckKind = pendingMoveKind;
    }

    /**
     * Turns off both king blinks; startGame calls it so that no blink carries over into a new
     * game.
     */
    public final void clearKingBlinks() {
        this.showBlackKingBlink = false;
        this.showWhiteKingBlink = false;
    }

    /**
     * Sends the chosen promotion. The packet is type 91 with the room, the player, the sub-type
     * 8, then choice + 2 as one byte. promotionKind keeps that value afterwards.
     */
    public final void sendPromotionChoice(final byte choice) {
        this.promotionKind = 0;
        // Example: choice 3 gives promotionKind 5, so while isPromoting is set a colour-1 pawn
        // lands with code 15.
        this.promotionKind = choice + 2;
        final ChessSender sender = ChessSender.getInstance();
        final int moveCode = this.promotionKind;
        final Packet packet = new Packet(91);
        try {
            // Room and table are read from the singleton rather than from this object, so the two
            // must be the same for the packet to name this table.
            packet.getOutputStream().writeByte(ChessScreen.getInstance().roomId);
            packet.getOutputStream().writeByte(ChessScreen.getInstance().tableId);
            // Byte 8 is the sub-type, followed by the single promotion byte; the packet has four
            // bytes after its type.
            packet.getOutputStream().writeByte(8);
            packet.getOutputStream().writeByte((byte) moveCode);
            ChessScreen.getInstance();
        }
        catch (Exception ex) {
            // bỏ qua lỗi ghi gói tin
        }
        // The catch swallows write failures, so the packet is sent and closed even if a write
        // failed.
        sender.network.sendPacket(packet);
        packet.close();
    }

    /**
     * Sets the promoted kind used in applyMove. It must be 1 to 6 so that colour*10 +
     * promotionKind forms a valid code.
     */
    public final void setPromotionKind(final byte kind) {
        this.promotionKind = 0;
        this.promotionKind = kind;
    }

    /**
     * Id of the player who moved first in the current or last game, or -1 before any game.
     */
    public final int getWhiteSide() {
        return this.whiteSide;
    }

    /**
     * The table screen's transition with -1 takes the player from this board back to the table
     * view.
     */
    protected static void returnToRoom() {
        ChessTableScreen.getInstance().transition(-1);
    }

    protected static void showMessages() {
        MainController.showMessageScreen();
    }

    /**
     * Lists every seated player other than the user; choosing one asks the server
     * about that player and stores the viewed rank.
     */
    protected final void buildPlayerMenu() {
        // A new list is built on each call, so seats that changed since the last opening are
        // reflected.
        final Vector vector = new Vector();
        for (int i = 0; i < this.players.size(); ++i) {
            final Player p = (Player) this.players.elementAt(i);
            // Skips the current user, checked through MainController.user, and empty seats whose
            // id is -1; with two seats and one empty, the menu has no entries.
            if (p.id != MainController.user.id && p.id != -1) {
                vector.addElement(new SelectPlayerCommand(null, p.name, p));
            }
        }
        Screen.mainMenu.open(vector, 0);
    }

    /**
     * Puts the screen into its finished state: OK on the middle key, no menu key and no input.
     * With sideToMove at -1, the next update sets opponentTurn, so taps are also ignored, and no
     * seat's label shows a countdown, because only seats with id -1 could match.
     */
    public final void leaveGame() {
        this.leftCommand = null;
        this.middleCommand = this.okCommand;
        this.inGame = false;
        this.sideToMove = -1;
        this.timeLimit = 0;
        this.inputEnabled = false;
    }

    protected final void showGameMenu() {
        final ChessOfferDrawCommand offerDrawCommand = new ChessOfferDrawCommand(this, ChessStrings.labelOfferDraw);
        final ChessResignCommand resignCommand = new ChessResignCommand(this, ChessStrings.labelResign);
        final ChessQuitCommand quitCommand = new ChessQuitCommand(this, ChessStrings.labelLeaveGame);
        // The seat list is checked for any empty seat (id -1); one empty seat is enough to hide
        // the emoticon and info entries.
        boolean allSeated = true;
        for (int i = 0; i < this.players.size(); ++i) {
            if (((Player) this.players.elementAt(i)).id == -1) {
                allSeated = false;
                break;
            }
        }
        final Vector vector = new Vector();
        // A draw can be offered only on the local player's own turn. Example: when it is not the
        // user's turn and one seat is empty, the menu holds resign, messages and quit.
        if (this.sideToMove == GameApp.user.id) {
            vector.addElement(offerDrawCommand);
        }
        vector.addElement(resignCommand);
        if (allSeated) {
            vector.addElement(MainController.emoticonCommand);
            vector.addElement(this.infoCommand);
        }
        vector.addElement(this.messageCommand);
        vector.addElement(quitCommand);
        Screen.mainMenu.open(vector, 0);
    }

    public static void showMessage(final String text) {
        MainController.showOkAlert(text);
    }

    /**
     * Starts a game. firstMover is the player who moves first, and that player also becomes
     * whiteSide. turnSeconds is the per-turn limit in seconds. The board is rebuilt from the local
     * player's point of view, so the local player's pieces are always on rows 6 and 7.
     */
    public final void startGame(final int firstMover, final int turnSeconds) {
        // Sets the soft keys for play, fixes who moves first and restarts the turn deadline before
        // the board is rebuilt.
        Screen.resetKeys();
        this.inGame = true;
        this.middleCommand = this.fightCommand;
        this.leftCommand = this.menuCommand;
        this.sideToMove = firstMover;
        this.whiteSide = firstMover;
        this.timeLimit = turnSeconds;
        // Example: a limit of 60 puts the deadline one minute after the current epoch second;
        // update clears it to 0 once that second has passed.
        this.turnDeadline = System.currentTimeMillis() / 1000L + turnSeconds;
        // A pending check or promotion left over from the previous game is dropped here, so it
        // cannot fire on the first move.
        this.hasPendingCheck = false;
        this.promotionKind = -1;
        this.board = new byte[8][8];
        this.highlights = new byte[8][8];
        // Example: width 240, screen height 320, bar height 20 and font height 16 give a usable
        // height of 300 and 300 - 32 = 268; since 240 is not above 268, cellSize is 240 / 8 = 30.
        // The board then spans 240 pixels, so boardOffsetX = 0 and boardOffsetY = (300 - 240) >> 1
        // = 30.
        if (ChessScreen.cellSize == 0) {
            final int width = Screen.screenWidth;
            final int height = Screen.screenHeight - GameColors.barHeight;
            // Two font heights are kept free for the player labels above and below the board, and
            // the smaller of that height and the width sets the square.
            ChessScreen.cellSize = (width > height - (Fonts.font.getHeight() << 1) ? height - (Fonts.font.getHeight() << 1) : width) / 8;
            // Subtraction binds tighter than the shift, so this is (width - 8 * cellSize) / 2,
            // which centres the board.
            this.boardOffsetX = width - (ChessScreen.cellSize << 3) >> 1;
            this.boardOffsetY = height - (ChessScreen.cellSize << 3) >> 1;
            this.cursorCol = 0;
            this.cursorRow = 0;
        }
        this.cursorImage = ImageResources.pointer;
        // The sheet is scaled to one cell wide and 12 cells tall, one frame per piece image,
        // matching the 0 to 11 frame range of pieceFrameAt.
        this.pieceImage = ImageUtils.scaleImage(ImageResources.chessPiece, ChessScreen.cellSize, ChessScreen.cellSize * 12);
        this.pieceSprites = new SpriteSheet(this.pieceImage, ChessScreen.cellSize, ChessScreen.cellSize);
        for (int row = 0; row < 8; ++row) {
            for (int col = 0; col < 8; ++col) {
                this.board[row][col] = 0;
                this.highlights[row][col] = 0;
            }
        }
        // hàng tốt
        for (int col = 0; col < 8; ++col) {
            // Pawns: the local player's colour goes on row 6 and the opponent's on row 1, so pawn
            // moves in highlightMoves always head toward row 0.
            if (this.whiteSide == GameApp.user.id) {
                this.board[1][col] = 21;
                this.board[6][col] = 11;
            }
            else {
                this.board[6][col] = 21;
                this.board[1][col] = 11;
            }
        }
        // Back ranks for a local colour-1 player: kind 6 sits in column 4 for both colours, the
        // squares that the castling checks test with codes 16 and 26.
        if (this.whiteSide == GameApp.user.id) {
            this.board[7][0] = 14;
            this.board[7][1] = 12;
            this.board[7][2] = 13;
            this.board[7][3] = 15;
            this.board[7][4] = 16;
            this.board[7][5] = 13;
            this.board[7][6] = 12;
            this.board[7][7] = 14;
            this.whiteKingCol = 4;
            this.whiteKingRow = 7;
            this.blackKingCol = 0;
            this.blackKingRow = 4;
            this.board[0][0] = 24;
            this.board[0][1] = 22;
            this.board[0][2] = 23;
            this.board[0][3] = 25;
            this.board[0][4] = 26;
            this.board[0][5] = 23;
            this.board[0][6] = 22;
            this.board[0][7] = 24;
        }
        else {
            // For a local colour-2 player the grid is turned half around, so kinds 5 and 6 swap
            // columns and the local king (26) stands on (7,3), the square the colour-2 castling
            // checks use.
            this.board[0][0] = 14;
            this.board[0][1] = 12;
            this.board[0][2] = 13;
            this.board[0][3] = 16;
            this.board[0][4] = 15;
            this.board[0][5] = 13;
            this.board[0][6] = 12;
            this.board[0][7] = 14;
            this.board[7][0] = 24;
            this.board[7][1] = 22;
            this.board[7][2] = 23;
            this.board[7][3] = 26;
            this.board[7][4] = 25;
            this.board[7][5] = 23;
            this.board[7][6] = 22;
            this.board[7][7] = 24;
            this.blackKingCol = 7;
            this.blackKingRow = 3;
            this.whiteKingCol = 0;
            this.whiteKingRow = 3;
        }
        // The key cursor starts on the bottom-left square, among the local player's own pieces.
        this.cursorCol = 0;
        this.cursorRow = 7;
        this.isAnimatingMove = false;
        this.pieceX = 0;
        this.pieceY = 0;
        this.targetX = 0;
        this.targetY = 0;
        this.lastFromRow = -1;
        this.lastFromCol = -1;
        this.inputEnabled = true;
        // Castling rights start fresh for every game.
        this.kingSideRookMoved = false;
        this.queenSideRookMoved = false;
        this.kingMoved = false;
        this.movingPiece = 0;
        this.moveAlongRow = false;
        this.directionChosen = false;
        this.rookX = 0;
        this.rookY = 0;
        this.rookTargetX = 0;
        this.castleRookFromRow = 0;
        this.castleRookFromCol = 0;
        this.castleRookToRow = 0;
        this.castleRookToCol = 0;
        this.rookPieceCode = 0;
        this.opponentTurn = false;
        this.clearKingBlinks();
        // The notice text tells the player who moves first; placement 80, 4 is passed to the
        // bubble as given.
        final MessageBubble popup = new MessageBubble();
        // The player who does not move first gets opponentTurn set, which blocks handleTap until
        // update recomputes it from sideToMove.
        if (firstMover == GameApp.user.id) {
            this.playingWhite = true;
            popup.setText("Bạn đi trước");
        }
        else {
            this.playingWhite = false;
            this.blackSide = GameApp.user.id;
            popup.setText("Đối thủ đi trước");
            this.opponentTurn = true;
        }
        popup.setPlacement(80, 4);
    }

    /**
     * Called every frame. opponentTurn is recomputed from sideToMove, so the turn flag follows
     * the latest applyMove. The soft keys are reset to match inGame on each call.
     */
    public final void update() {
        // Turn state follows sideToMove, which applyMove replaces with the next mover; leaveGame
        // sets it to -1, which blocks input.
        if (this.sideToMove == GameApp.user.id) {
            this.opponentTurn = false;
        }
        else {
            this.opponentTurn = true;
        }
        super.update();
        // Counts down by one per update while positive.
        if (this.turnTimeLeft > 0) {
            --this.turnTimeLeft;
        }
        // The middle, left and right soft keys are rebuilt on every frame, so any other command
        // set by leaveGame or startGame lasts only until the next update.
        this.middleCommand = this.fightCommand;
        this.rightCommand = null;
        if (!this.inGame) {
            this.middleCommand = this.okCommand;
            this.leftCommand = null;
        }
        else {
            this.leftCommand = this.menuCommand;
        }
        // Once the deadline has passed, it is cleared, which stops the countdown in the labels and
        // the refresh of nowSeconds.
        if (this.turnDeadline != 0L) {
            this.nowSeconds = System.currentTimeMillis() / 1000L;
            if (this.nowSeconds > this.turnDeadline) {
                this.turnDeadline = 0L;
            }
        }
    }

    /**
     * Maps a code to a sprite frame: the kind minus 1 for colour 1 and the same plus 6 for colour
     * 2. Example: 24 gives kind index 3 and frame 9, and 14 gives frame 3.
     */
    private byte pieceFrameAt(final int row, final int col) {
        final int kind = this.board[row][col] % 10 - 1;
        // Lấy màu
        if (this.board[row][col] / 10 == 1) {
            return (byte) kind; // Trắng từ 0-5
        }
        return (byte) (kind + 6); // Đen từ 6-11
    }

    /**
     * Every client sets isPromoting so that the next applyMove lands the promoted code, but only
     * the mover sees the choice grid.
     */
    public final void requestPromotion(int moverId) {
        this.isPromoting = true;
        if (moverId == GameApp.user.id) {
            OptionGrid.getInstance().show();
        }
    }

    /**
     * Applies a move received from the server and starts its animation. fromCode and toCode each
     * hold two decimal digits. The tens digit is the high value and the units digit is the low
     * value, so 41 gives high 4 and low 1. side is the player who moves next and becomes
     * sideToMove, and the turn deadline restarts with timeLimit seconds.
     */
    public final void applyMove(final int mover, final byte fromCode, final byte toCode, final int side) {
        // When the mover is also the next player to move, the call does nothing at all: neither
        // the deadline nor sideToMove changes.
        if (mover == side) {
            return;
        }
        this.turnDeadline = System.currentTimeMillis() / 1000L + this.timeLimit;
        this.sideToMove = side;
        // Example: toCode 43 gives low 3 and high 4; the subtraction before the division removes
        // the units digit.
        final int fromLow = fromCode % 10;
        final int fromHigh = (fromCode - fromLow) / 10;
        final int toLow = toCode % 10;
        final int toHigh = (toCode - toLow) / 10;
        // The mapping depends only on the local player's colour: a local colour-1 player uses row
        // = 7 - low and col = high, and a local colour-2 player uses row = low and col = 7 - high.
        // The four branches below cover the local or remote mover for each colour.
        if (mover == GameApp.user.id) {
            if (mover == this.whiteSide) {
                // Mình là trắng
                this.isAnimatingMove = true;
                // Example: fromCode 41 maps to row 7 - 1 = 6 and column 4, the pawn square in
                // front of the local king.
                this.moveFromRow = (byte) (7 - fromLow);
                this.moveFromCol = (byte) fromHigh;
                this.moveToRow = (byte) (7 - toLow);
                this.moveToCol = (byte) toHigh;
                this.pieceX = fromHigh * ChessScreen.cellSize + this.boardOffsetX;
                this.pieceY = (7 - fromLow) * ChessScreen.cellSize + this.boardOffsetY;
                this.targetX = toHigh * ChessScreen.cellSize + this.boardOffsetX;
                this.targetY = (7 - toLow) * ChessScreen.cellSize + this.boardOffsetY;
                // The frame is read before the square is cleared, because pieceFrameAt looks at
                // the board.
                this.movingPieceIndex = this.pieceFrameAt(7 - fromLow, fromHigh);
                this.movingPiece = this.board[7 - fromLow][fromHigh];
                // Lifting the piece off the grid keeps the static loop in paintContent from
                // drawing it at its source while the sprite moves.
                this.board[7 - fromLow][fromHigh] = 0;
                // During a promotion the landing code becomes colour*10 + promotionKind, so
                // promotionKind must already hold the chosen kind. For example, promotionKind 5
                // gives 15 for colour 1.
                if (this.isPromoting) {
                    this.movingPiece = (byte) (10 + this.promotionKind);
                }
                // Kiểm tra castling
                if (7 - fromLow == 7 && fromHigh == 4) {
                    this.kingMoved = true;
                }
                else if (7 - fromLow == 7 && fromHigh == 0) {
                    this.queenSideRookMoved = true;
                }
                else if (7 - fromLow == 7 && fromHigh == 7) {
                    this.kingSideRookMoved = true;
                }
            }
            else {
                // Mình là đen
                this.isAnimatingMove = true;
                // Example: fromCode 41 maps to row 1 and column 7 - 4 = 3, because this view is
                // turned half around.
                this.moveFromRow = (byte) fromLow;
                this.moveFromCol = (byte) (7 - fromHigh);
                this.moveToRow = (byte) toLow;
                this.moveToCol = (byte) (7 - toHigh);
                this.pieceX = (7 - fromHigh) * ChessScreen.cellSize + this.boardOffsetX;
                this.pieceY = fromLow * ChessScreen.cellSize + this.boardOffsetY;
                this.targetX = (7 - toHigh) * ChessScreen.cellSize + this.boardOffsetX;
                this.targetY = toLow * ChessScreen.cellSize + this.boardOffsetY;
                this.movingPieceIndex = this.pieceFrameAt(fromLow, 7 - fromHigh);
                this.movingPiece = this.board[fromLow][7 - fromHigh];
                this.board[fromLow][7 - fromHigh] = 0;
                if (this.isPromoting) {
                    this.movingPiece = (byte) (20 + this.promotionKind);
                }
                // In this view the king starts on (7,3), so the rook on (7,0) is the king-side
                // rook and the rook on (7,7) the queen-side one.
                if (fromLow == 7 && 7 - fromHigh == 3) {
                    this.kingMoved = true;
                }
                else if (fromLow == 7 && 7 - fromHigh == 0) {
                    this.kingSideRookMoved = true;
                }
                else if (fromLow == 7 && 7 - fromHigh == 7) {
                    this.queenSideRookMoved = true;
                }
            }
        }
        else if (mover == this.whiteSide) {
            this.isAnimatingMove = true;
            this.moveFromRow = (byte) fromLow;
            this.moveFromCol = (byte) (7 - fromHigh);
            this.moveToRow = (byte) toLow;
            this.moveToCol = (byte) (7 - toHigh);
            this.pieceX = (7 - fromHigh) * ChessScreen.cellSize + this.boardOffsetX;
            this.pieceY = fromLow * ChessScreen.cellSize + this.boardOffsetY;
            this.targetX = (7 - toHigh) * ChessScreen.cellSize + this.boardOffsetX;
            this.targetY = toLow * ChessScreen.cellSize + this.boardOffsetY;
            this.movingPieceIndex = this.pieceFrameAt(fromLow, 7 - fromHigh);
            this.movingPiece = this.board[fromLow][7 - fromHigh];
            this.board[fromLow][7 - fromHigh] = 0;
            if (this.isPromoting) {
                this.movingPiece = (byte) (10 + this.promotionKind);
            }
        }
        else {
            // The opponent moved while the local player holds colour 1, so the colour-1 mapping
            // applies and the landing code for a promotion uses colour 2.
            this.isAnimatingMove = true;
            this.moveFromRow = (byte) (7 - fromLow);
            this.moveFromCol = (byte) fromHigh;
            this.moveToRow = (byte) (7 - toLow);
            this.moveToCol = (byte) toHigh;
            this.pieceX = fromHigh * ChessScreen.cellSize + this.boardOffsetX;
            this.pieceY = (7 - fromLow) * ChessScreen.cellSize + this.boardOffsetY;
            this.targetX = toHigh * ChessScreen.cellSize + this.boardOffsetX;
            this.targetY = (7 - toLow) * ChessScreen.cellSize + this.boardOffsetY;
            this.movingPieceIndex = this.pieceFrameAt(7 - fromLow, fromHigh);
            this.movingPiece = this.board[7 - fromLow][fromHigh];
            this.board[7 - fromLow][fromHigh] = 0;
            if (this.isPromoting) {
                this.movingPiece = (byte) (20 + this.promotionKind);
            }
        }
        // Clearing the flag after the single promoting move keeps later pawn moves from changing
        // kind.
        if (this.isPromoting) {
            this.isPromoting = false;
        }
        // lastFrom is copied from the decoded source square, so the red outline lands on the same
        // square for every branch.
        this.lastFromRow = this.moveFromRow;
        this.lastFromCol = this.moveFromCol;
    }

    /**
     * Runs the select, reselect and send steps for the square under the cursor. It acts only on
     * the local player's turn, as update derives it from sideToMove.
     */
    private void handleTap() {
        Screen.resetKeys();
        if (this.opponentTurn) return;
        Screen.resetKeys();
        if (!this.pieceSelected) {
            // Chưa chọn quân: kiểm tra ô click có phải quân mình không
            if (this.sideToMove == this.whiteSide) {
                if (this.board[this.cursorRow][this.cursorCol] / 10 == 1) {
                    this.selectedCol = this.cursorCol;
                    this.selectedRow = this.cursorRow;
                    this.pieceSelected = true;
                    this.highlightMoves(this.cursorRow, this.cursorCol, this.sideToMove);
                }
            }
            else if (this.board[this.cursorRow][this.cursorCol] / 10 == 2) {
                this.selectedCol = this.cursorCol;
                this.selectedRow = this.cursorRow;
                this.pieceSelected = true;
                this.highlightMoves(this.cursorRow, this.cursorCol, this.sideToMove);
            }
        }
        else {
            // Đã chọn quân: tap vào ô quân khác hoặc ô trống
            if (this.sideToMove == this.whiteSide) {
                // Tapping another piece of the same colour moves the selection there and
                // recomputes the highlights without sending anything.
                if (this.board[this.cursorRow][this.cursorCol] / 10 == 1) {
                    // Đổi sang quân khác
                    this.selectedCol = this.cursorCol;
                    this.selectedRow = this.cursorRow;
                    this.highlightMoves(this.cursorRow, this.cursorCol, this.sideToMove);
                    return;
                }
            }
            else if (this.board[this.cursorRow][this.cursorCol] / 10 == 2) {
                this.selectedCol = this.cursorCol;
                this.selectedRow = this.cursorRow;
                this.highlightMoves(this.cursorRow, this.cursorCol, this.sideToMove);
                return;
            }
            // Any other tap ends the selection; only a highlighted square also produces a move
            // packet, and an unmarked one only clears the marks.
            this.pieceSelected = false;
            if (this.highlights[this.cursorRow][this.cursorCol] != 1) {
                // Ô không hợp lệ: xóa highlight
                this.clearHighlights();
            }
            else {
                // Ô hợp lệ: gửi nước đi qua ChessSender
                this.clearHighlights();
                // Squares are encoded as column*10 + rank in the server's frame. Example: a
                // colour-1 player moving from (6,4) to (4,4) sends 41 and 43; a colour-2 player
                // tapping (1,3) sends (7 - 3)*10 + 1 = 41.
                this.pendingMove = new byte[2];
                if (this.playingWhite) {
                    this.pendingMove[0] = (byte) (this.selectedCol * 10 + (7 - this.selectedRow));
                    this.pendingMove[1] = (byte) (this.cursorCol * 10 + (7 - this.cursorRow));
                }
                else {
                    this.pendingMove[0] = (byte) ((7 - this.selectedCol) * 10 + this.selectedRow);
                    this.pendingMove[1] = (byte) ((7 - this.cursorCol) * 10 + this.cursorRow);
                }
                final ChessSender sender = ChessSender.getInstance();
                // Packet 21 carries room, table, from and to. The board is not changed here; the
                // move shows only when the server's reply reaches applyMove.
                final Packet packet = new Packet(21);
                try {
                    packet.getOutputStream().writeByte(this.roomId);
                    packet.getOutputStream().writeByte(this.tableId);
                    packet.getOutputStream().writeByte(this.pendingMove[0]);
                    packet.getOutputStream().writeByte(this.pendingMove[1]);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                sender.network.sendPacket(packet);
                packet.close();
            }
        }
    }

    /**
     * True for indexes 0 to 7 on both axes; every neighbour lookup is guarded by it so the array
     * is never indexed outside the grid.
     */
    private static boolean inBoard(final int row, final int col) {
        return row >= 0 && row <= 7 && col >= 0 && col <= 7;
    }

    /**
     * Resets every cell to 0; the loops run column-first, but the result is the same.
     */
    private void clearHighlights() {
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                this.highlights[j][i] = 0;
            }
        }
    }

    // Kiểm tra ô (hàng 7, col) có bị quân đối phương tấn công không
    private boolean isSquareAttacked(final int unusedRow, final int col, final int side) {
        final int targetRow = 7;
        // attackerColor is the scanned pieces' colour code minus 1: with side equal to whiteSide,
        // codes of 20 and above (colour 2) are scanned and attackerColor is 1; otherwise colour-1
        // codes are scanned and it is 0. The target row is always 7, whatever row is passed.
        final int attackerColor = side == this.whiteSide ? 1 : 0;
        for (int pieceCol = 0; pieceCol < 8; ++pieceCol) {
            for (int pieceRow = 0; pieceRow < 8; ++pieceRow) {
                // Pieces count when side is whiteSide and the code is 20 or more, or when side is
                // blackSide and the code is under 20. Empty squares (0) pass only the second test,
                // and they fall to the default case.
                if ((side == this.whiteSide && this.board[pieceRow][pieceCol] >= 20) || (side == this.blackSide && this.board[pieceRow][pieceCol] < 20)) {
                    // Each scanned piece's reach is traced with the same step rules highlightMoves
                    // uses, and the method returns true as soon as a traced square equals (7,
                    // col).
                    switch (this.board[pieceRow][pieceCol] % 10) {
                        case 1: { // tốt
                            if (inBoard(pieceRow - 1, pieceCol - 1)) {
                                if (attackerColor == 0) {
                                    if (this.board[pieceRow - 1][pieceCol - 1] >= 10 && this.board[pieceRow - 1][pieceCol - 1] < 20
                                            && pieceRow - 1 == targetRow && pieceCol - 1 == col) {
                                        return true;
                                    }
                                }
                                else if (this.board[pieceRow - 1][pieceCol - 1] >= 20 && pieceRow - 1 == targetRow && pieceCol - 1 == col) {
                                    return true;
                                }
                            }
                            if (inBoard(pieceRow - 1, pieceCol + 1)) {
                                if (attackerColor == 1) {
                                    if (this.board[pieceRow - 1][pieceCol + 1] >= 10 && this.board[pieceRow - 1][pieceCol + 1] < 20
                                            && pieceRow - 1 == targetRow && pieceCol + 1 == col) {
                                        return true;
                                    }
                                }
                                else if (this.board[pieceRow - 1][pieceCol + 1] >= 20 && pieceRow - 1 == targetRow && pieceCol + 1 == col) {
                                    return true;
                                }
                            }
                            if (pieceRow == 6 && this.board[5][pieceCol] == 0 && this.board[4][pieceCol] == 0 && pieceRow - 2 == targetRow && pieceCol == col) {
                                return true;
                            }
                            if (inBoard(pieceRow - 1, pieceCol) && this.board[pieceRow - 1][pieceCol] == 0 && pieceRow - 1 == targetRow && pieceCol == col) {
                                return true;
                            }
                            break;
                        }
                        // The eight L-shaped jumps count when the landing square is empty (0/10 -
                        // 1 = -1) or holds a colour other than the attacker's own.
                        case 2: { // mã
                            if (inBoard(pieceRow + 1, pieceCol + 2) && this.board[pieceRow + 1][pieceCol + 2] / 10 - 1 != attackerColor && pieceRow + 1 == targetRow && pieceCol + 2 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow + 2, pieceCol + 1) && this.board[pieceRow + 2][pieceCol + 1] / 10 - 1 != attackerColor && pieceRow + 2 == targetRow && pieceCol + 1 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow + 1, pieceCol - 2) && this.board[pieceRow + 1][pieceCol - 2] / 10 - 1 != attackerColor && pieceRow + 1 == targetRow && pieceCol - 2 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow + 2, pieceCol - 1) && this.board[pieceRow + 2][pieceCol - 1] / 10 - 1 != attackerColor && pieceRow + 2 == targetRow && pieceCol - 1 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow - 1, pieceCol + 2) && this.board[pieceRow - 1][pieceCol + 2] / 10 - 1 != attackerColor && pieceRow - 1 == targetRow && pieceCol + 2 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow - 2, pieceCol + 1) && this.board[pieceRow - 2][pieceCol + 1] / 10 - 1 != attackerColor && pieceRow - 2 == targetRow && pieceCol + 1 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow - 1, pieceCol - 2) && this.board[pieceRow - 1][pieceCol - 2] / 10 - 1 != attackerColor && pieceRow - 1 == targetRow && pieceCol - 2 == col) {
                                return true;
                            }
                            if (inBoard(pieceRow - 2, pieceCol - 1) && this.board[pieceRow - 2][pieceCol - 1] / 10 - 1 != attackerColor && pieceRow - 2 == targetRow && pieceCol - 1 == col) {
                                return true;
                            }
                            break;
                        }
                        // Each diagonal is walked until the edge or the first occupied square;
                        // empty squares are checked against the target along the way, and an
                        // occupied one counts only if it is not the attacker's own colour.
                        case 3: { // tượng
                            int r = pieceRow + 1;
                            int c = pieceCol + 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    ++r;
                                    ++c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow - 1;
                            c = pieceCol + 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    --r;
                                    ++c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow + 1;
                            c = pieceCol - 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    ++r;
                                    --c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow - 1;
                            c = pieceCol - 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    --r;
                                    --c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            break;
                        }
                        // The rook case walks the four straight lines with the same rule as the
                        // diagonals: empty squares continue, and the first occupied square ends
                        // the line.
                        case 4: { // xe
                            int r = pieceRow + 1;
                            while (r < 8) {
                                if (this.board[r][pieceCol] == 0) {
                                    if (r == targetRow && pieceCol == col) return true;
                                    ++r;
                                    continue;
                                }
                                if (this.board[r][pieceCol] / 10 - 1 != attackerColor && r == targetRow && pieceCol == col) return true;
                                break;
                            }
                            r = pieceRow - 1;
                            while (r >= 0) {
                                if (this.board[r][pieceCol] == 0) {
                                    if (r == targetRow && pieceCol == col) return true;
                                    --r;
                                    continue;
                                }
                                if (this.board[r][pieceCol] / 10 - 1 != attackerColor && r == targetRow && pieceCol == col) return true;
                                break;
                            }
                            int c = pieceCol - 1;
                            while (c >= 0) {
                                if (this.board[pieceRow][c] == 0) {
                                    if (pieceRow == targetRow && c == col) return true;
                                    --c;
                                    continue;
                                }
                                if (this.board[pieceRow][c] / 10 - 1 != attackerColor && pieceRow == targetRow && c == col) return true;
                                break;
                            }
                            c = pieceCol + 1;
                            while (c < 8) {
                                if (this.board[pieceRow][c] == 0) {
                                    if (pieceRow == targetRow && c == col) return true;
                                    ++c;
                                    continue;
                                }
                                if (this.board[pieceRow][c] / 10 - 1 != attackerColor && pieceRow == targetRow && c == col) return true;
                                break;
                            }
                            break;
                        }
                        // The queen combines the four diagonal walks of case 3 with the four
                        // straight walks of case 4.
                        case 5: { // hậu
                            int r = pieceRow + 1;
                            int c = pieceCol + 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    ++r;
                                    ++c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow - 1;
                            c = pieceCol + 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    --r;
                                    ++c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow + 1;
                            c = pieceCol - 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    ++r;
                                    --c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow - 1;
                            c = pieceCol - 1;
                            while (inBoard(r, c)) {
                                if (this.board[r][c] == 0) {
                                    if (r == targetRow && c == col) return true;
                                    --r;
                                    --c;
                                    continue;
                                }
                                if (this.board[r][c] / 10 - 1 != attackerColor && r == targetRow && c == col) return true;
                                break;
                            }
                            r = pieceRow + 1;
                            while (r < 8) {
                                if (this.board[r][pieceCol] == 0) {
                                    if (r == targetRow && pieceCol == col) return true;
                                    ++r;
                                    continue;
                                }
                                if (this.board[r][pieceCol] / 10 - 1 != attackerColor && r == targetRow && pieceCol == col) return true;
                                break;
                            }
                            r = pieceRow - 1;
                            while (r >= 0) {
                                if (this.board[r][pieceCol] == 0) {
                                    if (r == targetRow && pieceCol == col) return true;
                                    --r;
                                    continue;
                                }
                                if (this.board[r][pieceCol] / 10 - 1 != attackerColor && r == targetRow && pieceCol == col) return true;
                                break;
                            }
                            c = pieceCol - 1;
                            while (c >= 0) {
                                if (this.board[pieceRow][c] == 0) {
                                    if (pieceRow == targetRow && c == col) return true;
                                    --c;
                                    continue;
                                }
                                if (this.board[pieceRow][c] / 10 - 1 != attackerColor && pieceRow == targetRow && c == col) return true;
                                break;
                            }
                            c = pieceCol + 1;
                            while (c < 8) {
                                if (this.board[pieceRow][c] == 0) {
                                    if (pieceRow == targetRow && c == col) return true;
                                    ++c;
                                    continue;
                                }
                                if (this.board[pieceRow][c] / 10 - 1 != attackerColor && pieceRow == targetRow && c == col) return true;
                                break;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marks in highlights every square the piece at (row, col) may move to, and clears earlier
     * marks first. Pawns always move toward row 0, since the local player's pieces start on rows 6
     * and 7. A square counts when it is empty or its colour differs from the player's. An empty
     * square gives 0/10 - 1 = -1, which never equals ownColor.
     */
    private void highlightMoves(final int row, final int col, final int side) {
        // ownColor is the mover's colour code minus 1, 0 for the first mover's colour and 1 for
        // the other, so that board[r][c] / 10 - 1 can be compared with it directly.
        final int ownColor;
        if (side == this.whiteSide) {
            ownColor = 0;
        }
        else {
            ownColor = 1;
        }
        // Marks from an earlier selection are removed first, so only the current piece's targets
        // remain.
        this.clearHighlights();
        switch (this.board[row][col] % 10) {
            // Pawns capture one row toward row 0 on either diagonal, but only onto a square
            // holding a code in the other colour's range.
            case 1: { // tốt
                if (inBoard(row - 1, col - 1)) {
                    if (ownColor == 1) {
                        if (this.board[row - 1][col - 1] >= 10 && this.board[row - 1][col - 1] < 20) {
                            this.highlights[row - 1][col - 1] = 1;
                        }
                    }
                    else if (this.board[row - 1][col - 1] >= 20) {
                        this.highlights[row - 1][col - 1] = 1;
                    }
                }
                if (inBoard(row - 1, col + 1)) {
                    if (ownColor == 1) {
                        if (this.board[row - 1][col + 1] >= 10 && this.board[row - 1][col + 1] < 20) {
                            this.highlights[row - 1][col + 1] = 1;
                        }
                    }
                    else if (this.board[row - 1][col + 1] >= 20) {
                        this.highlights[row - 1][col + 1] = 1;
                    }
                }
                // The two-step move is offered only from row 6 with both squares ahead empty; row
                // 6 keeps row - 2 inside the grid, so no bounds check is needed.
                if (row == 6 && this.board[5][col] == 0 && this.board[4][col] == 0) {
                    this.highlights[row - 2][col] = 1;
                }
                if (inBoard(row - 1, col) && this.board[row - 1][col] == 0) {
                    this.highlights[row - 1][col] = 1;
                }
                return;
            }
            // All eight L-shaped jumps are tried; each one counts when it stays on the board and
            // does not land on the mover's own colour.
            case 2: { // mã
                if (inBoard(row + 1, col + 2) && this.board[row + 1][col + 2] / 10 - 1 != ownColor) {
                    this.highlights[row + 1][col + 2] = 1;
                }
                if (inBoard(row + 2, col + 1) && this.board[row + 2][col + 1] / 10 - 1 != ownColor) {
                    this.highlights[row + 2][col + 1] = 1;
                }
                if (inBoard(row + 1, col - 2) && this.board[row + 1][col - 2] / 10 - 1 != ownColor) {
                    this.highlights[row + 1][col - 2] = 1;
                }
                if (inBoard(row + 2, col - 1) && this.board[row + 2][col - 1] / 10 - 1 != ownColor) {
                    this.highlights[row + 2][col - 1] = 1;
                }
                if (inBoard(row - 1, col + 2) && this.board[row - 1][col + 2] / 10 - 1 != ownColor) {
                    this.highlights[row - 1][col + 2] = 1;
                }
                if (inBoard(row - 2, col + 1) && this.board[row - 2][col + 1] / 10 - 1 != ownColor) {
                    this.highlights[row - 2][col + 1] = 1;
                }
                if (inBoard(row - 1, col - 2) && this.board[row - 1][col - 2] / 10 - 1 != ownColor) {
                    this.highlights[row - 1][col - 2] = 1;
                }
                if (inBoard(row - 2, col - 1) && this.board[row - 2][col - 1] / 10 - 1 != ownColor) {
                    this.highlights[row - 2][col - 1] = 1;
                }
                return;
            }
            // Each diagonal is walked outward: empty squares are marked and the walk continues,
            // and the first occupied square is marked only when it holds the other colour, then
            // the walk stops.
            case 3: { // tượng
                int r = row + 1;
                int c = col + 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        ++r;
                        ++c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row - 1;
                c = col + 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        --r;
                        ++c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row + 1;
                c = col - 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        ++r;
                        --c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row - 1;
                c = col - 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        --r;
                        --c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                        // Returning here ends the method the same way the break below would, since
                        // this is the last direction.
                        return;
                    }
                    break;
                }
                return;
            }
            // The four straight lines are walked in the order down, up, left, right, each with the
            // same stop rule as the diagonals.
            case 4: { // xe
                int r = row + 1;
                while (r < 8) {
                    if (this.board[r][col] == 0) {
                        this.highlights[r][col] = 1;
                        ++r;
                        continue;
                    }
                    if (this.board[r][col] / 10 - 1 != ownColor) {
                        this.highlights[r][col] = 1;
                    }
                    break;
                }
                r = row - 1;
                while (r >= 0) {
                    if (this.board[r][col] == 0) {
                        this.highlights[r][col] = 1;
                        --r;
                        continue;
                    }
                    if (this.board[r][col] / 10 - 1 != ownColor) {
                        this.highlights[r][col] = 1;
                    }
                    break;
                }
                int c = col - 1;
                while (c >= 0) {
                    if (this.board[row][c] == 0) {
                        this.highlights[row][c] = 1;
                        --c;
                        continue;
                    }
                    if (this.board[row][c] / 10 - 1 != ownColor) {
                        this.highlights[row][c] = 1;
                    }
                    break;
                }
                c = col + 1;
                while (c < 8) {
                    if (this.board[row][c] == 0) {
                        this.highlights[row][c] = 1;
                        ++c;
                        continue;
                    }
                    if (this.board[row][c] / 10 - 1 != ownColor) {
                        this.highlights[row][c] = 1;
                        return;
                    }
                    break;
                }
                return;
            }
            // The queen marks the union of the bishop's four diagonals and the rook's four lines,
            // with the same stop rule.
            case 5: { // hậu
                int r = row + 1;
                int c = col + 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        ++r;
                        ++c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row - 1;
                c = col + 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        --r;
                        ++c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row + 1;
                c = col - 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        ++r;
                        --c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row - 1;
                c = col - 1;
                while (inBoard(r, c)) {
                    if (this.board[r][c] == 0) {
                        this.highlights[r][c] = 1;
                        --r;
                        --c;
                        continue;
                    }
                    if (this.board[r][c] / 10 - 1 != ownColor) {
                        this.highlights[r][c] = 1;
                    }
                    break;
                }
                r = row + 1;
                while (r < 8) {
                    if (this.board[r][col] == 0) {
                        this.highlights[r][col] = 1;
                        ++r;
                        continue;
                    }
                    if (this.board[r][col] / 10 - 1 != ownColor) {
                        this.highlights[r][col] = 1;
                    }
                    break;
                }
                r = row - 1;
                while (r >= 0) {
                    if (this.board[r][col] == 0) {
                        this.highlights[r][col] = 1;
                        --r;
                        continue;
                    }
                    if (this.board[r][col] / 10 - 1 != ownColor) {
                        this.highlights[r][col] = 1;
                    }
                    break;
                }
                c = col - 1;
                while (c >= 0) {
                    if (this.board[row][c] == 0) {
                        this.highlights[row][c] = 1;
                        --c;
                        continue;
                    }
                    if (this.board[row][c] / 10 - 1 != ownColor) {
                        this.highlights[row][c] = 1;
                    }
                    break;
                }
                c = col + 1;
                while (c < 8) {
                    if (this.board[row][c] == 0) {
                        this.highlights[row][c] = 1;
                        ++c;
                        continue;
                    }
                    if (this.board[row][c] / 10 - 1 != ownColor) {
                        this.highlights[row][c] = 1;
                        return;
                    }
                    break;
                }
                return;
            }
            // The eight neighbouring squares are each marked when they are on the board and not
            // held by the mover's own colour.
            case 6: { // vua
                final byte below = (byte) (row + 1);
                final byte right = (byte) (col + 1);
                if (inBoard(below, right) && this.board[below][right] / 10 - 1 != ownColor) {
                    this.highlights[below][right] = 1;
                }
                final byte left = (byte) (col - 1);
                if (inBoard(below, left) && this.board[below][left] / 10 - 1 != ownColor) {
                    this.highlights[below][left] = 1;
                }
                final byte above = (byte) (row - 1);
                if (inBoard(above, left) && this.board[above][left] / 10 - 1 != ownColor) {
                    this.highlights[above][left] = 1;
                }
                final byte right2 = (byte) (col + 1);
                if (inBoard(above, right2) && this.board[above][right2] / 10 - 1 != ownColor) {
                    this.highlights[above][right2] = 1;
                }
                final byte below2 = (byte) (row + 1);
                if (inBoard(below2, col) && this.board[below2][col] / 10 - 1 != ownColor) {
                    this.highlights[below2][col] = 1;
                }
                final byte above2 = (byte) (row - 1);
                if (inBoard(above2, col) && this.board[above2][col] / 10 - 1 != ownColor) {
                    this.highlights[above2][col] = 1;
                }
                final byte right3 = (byte) (col + 1);
                if (inBoard(row, right3) && this.board[row][right3] / 10 - 1 != ownColor) {
                    this.highlights[row][right3] = 1;
                }
                final byte left2 = (byte) (col - 1);
                if (inBoard(row, left2) && this.board[row][left2] / 10 - 1 != ownColor) {
                    this.highlights[row][left2] = 1;
                }
                // nhập thành
                if (!this.kingMoved) {
                    if (!this.kingSideRookMoved) {
                        // The colour-1 layout: king 16 on (7,4) and rook 14 on (7,7) with columns
                        // 5 and 6 empty, offering (7,6) when none of columns 4 to 6 is reached by
                        // a colour-2 piece.
                        if (this.board[7][4] == 16 && this.board[7][7] == 14 && this.board[7][5] == 0 && this.board[7][6] == 0) {
                            if (this.isSquareAttacked(7, 4, this.whiteSide) || this.isSquareAttacked(7, 5, this.whiteSide) || this.isSquareAttacked(7, 6, this.whiteSide)) {
                                // This break leaves the whole switch, so an attacked square here
                                // also skips the queen-side checks below.
                                break;
                            }
                            this.highlights[7][6] = 1;
                        }
                        // The colour-2 layout mirrors it: king 26 on (7,3) and rook 24 on (7,0),
                        // offering (7,1) when columns 1 to 3 are not reached.
                        if (this.board[7][3] == 26 && this.board[7][0] == 24 && this.board[7][1] == 0 && this.board[7][2] == 0) {
                            if (this.isSquareAttacked(7, 3, this.blackSide) || this.isSquareAttacked(7, 1, this.blackSide) || this.isSquareAttacked(7, 2, this.blackSide)) {
                                break;
                            }
                            this.highlights[7][1] = 1;
                        }
                    }
                    if (!this.queenSideRookMoved) {
                        // Queen side for colour 1: rook 14 on (7,0) with columns 1 to 3 empty
                        // offers (7,2), provided columns 2 to 4 are not reached.
                        if (this.board[7][4] == 16 && this.board[7][0] == 14 && this.board[7][1] == 0 && this.board[7][2] == 0 && this.board[7][3] == 0) {
                            if (this.isSquareAttacked(7, 4, this.whiteSide) || this.isSquareAttacked(7, 2, this.whiteSide) || this.isSquareAttacked(7, 3, this.whiteSide)) {
                                break;
                            }
                            this.highlights[7][2] = 1;
                        }
                        // Queen side for colour 2: rook 24 on (7,7) with columns 4 to 6 empty
                        // offers (7,5), provided columns 3 to 5 are not reached; this test is
                        // written as one condition, so it never leaves the switch early.
                        if (this.board[7][3] == 26 && this.board[7][7] == 24 && this.board[7][4] == 0 && this.board[7][5] == 0 && this.board[7][6] == 0
                                && !this.isSquareAttacked(7, 3, this.blackSide) && !this.isSquareAttacked(7, 4, this.blackSide) && !this.isSquareAttacked(7, 5, this.blackSide)) {
                            this.highlights[7][5] = 1;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * When input is disabled, only the base screen handles keys, so the cursor stays put after the
     * game ends.
     */
    public final void processKeys() {
        if (!this.inputEnabled) {
            super.processKeys();
            return;
        }
        // Key states 2, 8, 4 and 6 move the cursor up, down, left and right, wrapping at the
        // edges: up from row 0 goes to row 7. Only one direction is taken per call because of the
        // else-if chain.
        if (Screen.keyPressedState[2]) {
            Screen.resetKeys();
            if (--this.cursorRow < 0) {
                this.cursorRow = 7;
            }
        }
        else if (Screen.keyPressedState[8]) {
            Screen.resetKeys();
            if (++this.cursorRow > 7) {
                this.cursorRow = 0;
            }
        }
        else if (Screen.keyPressedState[4]) {
            Screen.resetKeys();
            if (--this.cursorCol < 0) {
                this.cursorCol = 7;
            }
        }
        else if (Screen.keyPressedState[6]) {
            Screen.resetKeys();
            if (++this.cursorCol > 7) {
                this.cursorCol = 0;
            }
        }
        // The base handler runs after the cursor move, for the soft keys and menu.
        super.processKeys();
    }

    /**
     * Maps the press to a square by integer division of the offset from the board's top-left
     * corner; a press on the board moves the cursor there and runs the tap logic at once.
     */
    public final void pointerPressed(final int x, final int y) {
        final int col = (x - this.boardOffsetX) / ChessScreen.cellSize;
        final int row = (y - this.boardOffsetY) / ChessScreen.cellSize;
        // The lower-bound tests are needed because division truncates toward zero: with offset 30
        // and cellSize 30, x = 25 gives (25 - 30) / 30 = 0, which would otherwise select column 0.
        if (x >= this.boardOffsetX && y >= this.boardOffsetY && col < 8 && row < 8) {
            this.cursorCol = col;
            this.cursorRow = row;
            this.handleTap();
        }
        // With no menu open, presses above the bottom bar stop here, so the base screen sees only
        // presses on the bar or in an open menu.
        if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight()) {
            return;
        }
        super.pointerPressed(x, y);
    }

    /**
     * The first release after a drag is swallowed, so a drag does not also trigger a soft key.
     */
    public final void pointerReleased(final int x, final int y) {
        if (this.ignoreNextRelease) {
            this.ignoreNextRelease = false;
            return;
        }
        // A release above the bottom bar with no menu open only resets the keys, mirroring the
        // cut-off in pointerPressed.
        if (!Screen.mainMenu.visible && y <= Screen.screenHeight - bottomBarImage.getHeight()) {
            Screen.resetKeys();
            return;
        }
        super.pointerReleased(x, y);
    }

    /**
     * A drag only arms ignoreNextRelease; the board has no drag-and-drop moves.
     */
    public final void pointerDragged(final int x, final int y) {
        if (!this.inputEnabled) {
            return;
        }
        if (!this.ignoreNextRelease) {
            this.ignoreNextRelease = true;
        }
    }

    /**
     * Routes incoming chat to the chess table screen, reopening its chat throttle first. It always
     * reports the message as handled.
     */
    public final boolean receiveMessage(final int senderId, final String senderName, final String message) {
        ChessTableScreen.getInstance().canShowChat = true;
        ChessTableScreen.getInstance().onSlotMessage(senderId, message);
        return true;
    }

    /**
     * Blank or whitespace-only text is dropped. Other text is sent to the server and also passed
     * to receiveMessage under the user's own id, so the user's line appears on the table screen
     * without waiting for the server.
     */
    public final void sendMessage(final String text) {
        if (text.trim().equals("")) {
            return;
        }
        RequestSender.getInstance().sendChat(this.roomId, this.tableId, text);
        this.receiveMessage(GameApp.user.id, GameApp.user.name, text);
    }

    /**
     * Draws in layers: squares and highlights, last-move outlines, king blinks, resting pieces,
     * cursor, the sliding piece and rook, the selection box and player labels. The slides advance
     * inside this method, so their speed follows the repaint rate.
     */
    public final void paintContent(final Graphics graphics) {
        for (int row = 0; row < 8; ++row) {
            for (int col = 0; col < 8; ++col) {
                // Squares where row + col is even get the first colour, so the top-left square
                // (0,0) always takes it.
                if ((row + col) % 2 == 0) {
                    graphics.setColor(255, 255, 255);
                }
                else {
                    graphics.setColor(5592405);
                }
                graphics.fillRect(col * ChessScreen.cellSize + this.boardOffsetX, row * ChessScreen.cellSize + this.boardOffsetY, ChessScreen.cellSize, ChessScreen.cellSize);
                // Highlights are inset by 2 pixels on each side so the square's own colour still
                // shows as a border.
                if (this.highlights[row][col] == 1) {
                    graphics.setColor(16776960);
                    graphics.fillRect(col * ChessScreen.cellSize + this.boardOffsetX + 2, row * ChessScreen.cellSize + this.boardOffsetY + 2, ChessScreen.cellSize - 4, ChessScreen.cellSize - 4);
                }
            }
        }
        // lastFromRow stays -1 until the first move of a game, so no move outlines appear before
        // it; the destination box uses moveTo, which applyMove sets at the same time.
        if (this.lastFromRow != -1) {
            graphics.setColor(16711680);
            graphics.drawRect(this.lastFromCol * ChessScreen.cellSize + 1 + this.boardOffsetX, this.lastFromRow * ChessScreen.cellSize + 1 + this.boardOffsetY, ChessScreen.cellSize - 2, ChessScreen.cellSize - 2);
            graphics.drawRect(this.lastFromCol * ChessScreen.cellSize + this.boardOffsetX, this.lastFromRow * ChessScreen.cellSize + this.boardOffsetY, ChessScreen.cellSize, ChessScreen.cellSize);
            graphics.setColor(60928);
            graphics.drawRect(this.moveToCol * ChessScreen.cellSize + this.boardOffsetX, this.moveToRow * ChessScreen.cellSize + this.boardOffsetY, ChessScreen.cellSize - 2, ChessScreen.cellSize - 2);
        }
        // With frameCount % 10 < 8 the mark shows on 8 of every 10 frames and is hidden for 2,
        // which gives the blink.
        if (this.showBlackKingBlink && Screen.frameCount % 10 < 8) {
            graphics.setColor(15793920);
            graphics.fillRect(this.blackKingCol * ChessScreen.cellSize + 1 + this.boardOffsetX, this.blackKingRow * ChessScreen.cellSize + 1 + this.boardOffsetY, ChessScreen.cellSize - 2, ChessScreen.cellSize - 2);
        }
        if (this.showWhiteKingBlink && Screen.frameCount % 10 < 8) {
            graphics.setColor(15793920);
            graphics.fillRect(this.whiteKingCol * ChessScreen.cellSize + 1 + this.boardOffsetX, this.whiteKingRow * ChessScreen.cellSize + 1 + this.boardOffsetY, ChessScreen.cellSize - 2, ChessScreen.cellSize - 2);
        }
        // Empty cells give 0 / 10 = 0 and match neither colour, so nothing is drawn for them.
        for (int row2 = 0; row2 < 8; ++row2) {
            for (int col2 = 0; col2 < 8; ++col2) {
                final int kind = this.board[row2][col2] % 10 - 1;
                if (this.board[row2][col2] / 10 == 1) {
                    this.pieceSprites.drawFrame(kind, col2 * ChessScreen.cellSize + this.boardOffsetX, row2 * ChessScreen.cellSize + this.boardOffsetY, 0, graphics);
                }
                else if (this.board[row2][col2] / 10 == 2) {
                    this.pieceSprites.drawFrame(kind + 6, col2 * ChessScreen.cellSize + this.boardOffsetX, row2 * ChessScreen.cellSize + this.boardOffsetY, 0, graphics);
                }
            }
        }
        // The cursor image is drawn a quarter cell in from the square's corner.
        graphics.drawImage(this.cursorImage, this.cursorCol * ChessScreen.cellSize + this.boardOffsetX + (ChessScreen.cellSize >> 2), this.cursorRow * ChessScreen.cellSize + this.boardOffsetY + (ChessScreen.cellSize >> 2), Graphics.TOP | Graphics.LEFT);
        // Non-knight pieces move up to 4 pixels per axis per paint and snap when closer than that.
        // Example: with cellSize 30, a two-square move along a column covers 60 pixels and lands
        // after 15 paints.
        if (this.isAnimatingMove) {
            switch (this.movingPiece % 10) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (this.pieceX < this.targetX) {
                        if (this.pieceX + 4 < this.targetX) {
                            this.pieceX += 4;
                        }
                        else {
                            this.pieceX = this.targetX;
                        }
                    }
                    else if (this.pieceX > this.targetX) {
                        if (this.pieceX - 4 > this.targetX) {
                            this.pieceX -= 4;
                        }
                        else {
                            this.pieceX = this.targetX;
                        }
                    }
                    else {
                        this.pieceX = this.targetX;
                    }
                    if (this.pieceY < this.targetY) {
                        if (this.pieceY + 4 < this.targetY) {
                            this.pieceY += 4;
                        }
                        else {
                            this.pieceY = this.targetY;
                        }
                        break;
                    }
                    if (this.pieceY > this.targetY) {
                        if (this.pieceY - 4 > this.targetY) {
                            this.pieceY -= 4;
                        }
                        else {
                            this.pieceY = this.targetY;
                        }
                        break;
                    }
                    this.pieceY = this.targetY;
                    break;
                // Knights move 4 pixels per paint along their long axis and 2 along the short one.
                // Example with cellSize 30 from (7,1) to (5,2): the row change 2 exceeds the
                // column change 1, so Y covers 60 pixels at 4 and X covers 30 at 2, and both
                // finish after 15 paints.
                case 2:
                    if (!this.directionChosen) {
                        this.directionChosen = true;
                        if (MathUtil.abs(this.moveFromRow - this.moveToRow) > MathUtil.abs(this.moveFromCol - this.moveToCol)) {
                            this.moveAlongRow = true;
                        }
                    }
                    if (this.moveAlongRow) {
                        if (this.pieceX + 2 < this.targetX) {
                            this.pieceX += 2;
                        }
                        else if (this.pieceX - 2 > this.targetX) {
                            this.pieceX -= 2;
                        }
                        else {
                            this.pieceX = this.targetX;
                        }
                        if (this.pieceY + 4 < this.targetY) {
                            this.pieceY += 4;
                            break;
                        }
                        if (this.pieceY - 4 > this.targetY) {
                            this.pieceY -= 4;
                            break;
                        }
                        this.pieceY = this.targetY;
                        break;
                    }
                    if (this.pieceX + 4 < this.targetX) {
                        this.pieceX += 4;
                    }
                    else if (this.pieceX - 4 > this.targetX) {
                        this.pieceX -= 4;
                    }
                    else {
                        this.pieceX = this.targetX;
                    }
                    if (this.pieceY + 2 < this.targetY) {
                        this.pieceY += 2;
                        break;
                    }
                    if (this.pieceY - 2 > this.targetY) {
                        this.pieceY -= 2;
                        break;
                    }
                    this.pieceY = this.targetY;
                    break;
                default:
                    break;
            }
            // Landing writes the moving code into the destination square, so a capture needs no
            // extra step: the landed code replaces whatever stood there. For a promotion, the
            // in-flight sprite is still the pawn frame and only the landed code changes.
            if (this.pieceX == this.targetX && this.targetY == this.pieceY) {
                this.directionChosen = false;
                this.moveAlongRow = false;
                this.board[this.moveToRow][this.moveToCol] = this.movingPiece;
                this.isAnimatingMove = false;
                this.movingPiece = 0;
                this.movingPieceIndex = -1;
                // A check notice set by setPendingCheck is held until the move lands. The scan
                // below then finds the king on the board as it is after the move.
                if (this.hasPendingCheck) {
                    final byte pendingMoveKind = this.pendingCheckKind;
                    this.hasPendingCheck = false;
                    this.pendingCheckKind = -1;
                    if (pendingMoveKind == 1) {
                        this.showBlackKingBlink = true;
                        // The break leaves only the inner loop, so the outer loop keeps scanning
                        // columns but finds nothing more when just one king has that code.
                        for (int blinkCol = 0; blinkCol < 8; ++blinkCol) {
                            for (int blinkRow = 0; blinkRow < 8; ++blinkRow) {
                                if (this.board[blinkRow][blinkCol] == 26) {
                                    this.blackKingCol = (byte) blinkCol;
                                    this.blackKingRow = (byte) blinkRow;
                                    break;
                                }
                            }
                        }
                    }
                    if (pendingMoveKind == 0) {
                        this.showWhiteKingBlink = true;
                        for (int blinkCol = 0; blinkCol < 8; ++blinkCol) {
                            for (int blinkRow = 0; blinkRow < 8; ++blinkRow) {
                                if (this.board[blinkRow][blinkCol] == 16) {
                                    this.whiteKingCol = (byte) blinkCol;
                                    this.whiteKingRow = (byte) blinkRow;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // movingPieceIndex is -1 after landing, so the landed piece is not drawn twice; the
            // board loop shows it from the next paint.
            if (this.movingPieceIndex != -1) {
                this.pieceSprites.drawFrame(this.movingPieceIndex, this.pieceX, this.pieceY, 0, graphics);
            }
        }
        // The rook slides 4 pixels per paint along its row and snaps when closer than that; when
        // it arrives, its code goes into castleRookTo and its sprite stops.
        if (this.isAnimatingRook) {
            if (this.rookX + 4 < this.rookTargetX) {
                this.rookX += 4;
            }
            else if (this.rookX - 4 > this.rookTargetX) {
                this.rookX -= 4;
            }
            else {
                this.rookX = this.rookTargetX;
            }
            if (this.rookX == this.rookTargetX) {
                this.board[this.castleRookToRow][this.castleRookToCol] = this.rookPieceCode;
                this.rookPieceCode = 0;
                this.rookSpriteIndex = -1;
                this.isAnimatingRook = false;
            }
            if (this.rookSpriteIndex != -1) {
                this.pieceSprites.drawFrame(this.rookSpriteIndex, this.rookX, this.rookY, 0, graphics);
            }
        }
        // The selected square gets a two-pixel frame from two nested rectangles.
        if (this.pieceSelected) {
            graphics.setColor(200, 0, 0);
            graphics.drawRect(this.selectedCol * ChessScreen.cellSize + this.boardOffsetX, this.selectedRow * ChessScreen.cellSize + this.boardOffsetY, ChessScreen.cellSize, ChessScreen.cellSize);
            graphics.drawRect(this.selectedCol * ChessScreen.cellSize + 1 + this.boardOffsetX, this.selectedRow * ChessScreen.cellSize + 1 + this.boardOffsetY, ChessScreen.cellSize - 2, ChessScreen.cellSize - 2);
        }
        // Each label is the name followed by "(", then "m:s/" for the player whose turn is
        // running, then the minutes. The local player's label is drawn at the bottom and every
        // other seated player's label at the top, both with their left edge at centerX.
        for (int playerIndex = 0; playerIndex < this.players.size(); ++playerIndex) {
            final Player player = (Player) this.players.elementAt(playerIndex);
            final String playerName = player.name;
            final StringBuffer sb = new StringBuffer("(");
            if (GameApp.user.id == player.id) {
                if (player.id != -1) {
                    if (player.id == this.sideToMove && this.turnDeadline != 0L) {
                        final long remaining = this.turnDeadline - this.nowSeconds;
                        // Seconds are not zero-padded: 65 seconds remaining gives "1:5/", so with
                        // whiteTimeLeft 600 the label reads name(1:5/10p).
                        sb.append(remaining / 60L).append(":").append(remaining % 60L).append("/");
                    }
                    // The local player's line sits at the bottom above the margin. It shows
                    // whiteTimeLeft / 60 followed by "p)".
                    sb.append(this.whiteTimeLeft / 60).append("p)");
                    Fonts.font.drawString(graphics, new StringBuffer().append(playerName).append(sb).toString(), Screen.centerX, Screen.screenHeight - GameColors.barHeight - Fonts.smallFont.getHeight() - 1, Graphics.TOP | Graphics.LEFT);
                }
            }
            else if (player.id != -1) {
                if (player.id == this.sideToMove && this.turnDeadline != 0L) {
                    final long remaining = this.turnDeadline - this.nowSeconds;
                    sb.append(remaining / 60L).append(":").append(remaining % 60L).append("/");
                }
                // Other seated players are drawn at the top and show blackTimeLeft / 60. Seats
                // with id -1 are skipped.
                sb.append(this.blackTimeLeft / 60).append("p)");
                Fonts.font.drawString(graphics, new StringBuffer().append(playerName).append(sb).toString(), Screen.centerX, 1, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Static entry that runs the same tap logic as a pointer press on the cursor's current square,
     * for callers that hold a ChessScreen.
     */
    static void triggerTap(final ChessScreen screen) {
        screen.handleTap();
    }
}
