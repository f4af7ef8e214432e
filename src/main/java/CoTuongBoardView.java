/*
 * Draws a Cờ tướng board on a J2ME Graphics, moves a cursor over it from keys or taps, and turns
 * selections into moves. A Board holds the position in a 256-entry cells array. displayGrid is a
 * copy of that array, which paint draws from while a piece slides or once state is 2. trySelect
 * checks and applies a local move, sends it through BoardGameSender and sets animating.
 * applyRemoteMove applies an incoming move and sets both animating and moveInProgress. paint lays
 * the board out on its first call; on every call it advances any slide, then draws pieces, move
 * markers and the cursor.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CoTuongBoardView {

    /**
     * Values held in pendingAction after a local move: 2 for a plain move, 4 for a capture, 6 when
     * the move checks the general. -999 means none is pending.
     */
    private static final int PENDING_MOVE = 2;
    private static final int PENDING_CAPTURE = 4;
    private static final int PENDING_CHECK = 6;

    /**
     * Live position. In cells, codes 9 to 15 are one side's pieces, codes above 16 are the other
     * side's, and 0 is empty, as paint's frame arithmetic reads them.
     */
    private Board board;
    /**
     * Move code of the last applied move, local or remote. 0 means none, and then paint shows the
     * selection markers instead.
     */
    private int lastMove = 0;
    /**
     * Board cell of the selected piece, or 0 when nothing is selected.
     */
    private int moveFrom = 0;
    /**
     * Cursor in view columns 0 to 8 and rows 0 to 9. trySelect and paint mirror it to a board cell
     * when flipped is set.
     */
    private int cursorCol;
    private int cursorRow;
    /**
     * 0 before the first layout, 1 once laid out, 2 while paint draws from the displayGrid
     * snapshot. updateCursor and clickCell refuse selection in state 2, and updateCursor also in
     * state 3.
     */
    private volatile int state;
    private int screenWidth;
    private int screenHeight;
    /**
     * Pixel size of one cell: 26, 18 or 13 once paint has laid the board out.
     */
    private int cellSize;
    /**
     * Top-left pixel of the board, which centres 9 by 10 cells in the area above the bottom bar.
     */
    private int boardX;
    private int boardY;
    private SpriteSheet pieceSprite;
    private Image highlightImage;
    private Image cursorImage;
    private Image boardImage;
    /**
     * True while paint's slide branch is drawing a moved piece. Key and tap input is ignored
     * meanwhile.
     */
    private boolean animating;
    /**
     * Pixel position of the sliding piece. -1 means the slide has not started, and paint then
     * seeds it from the origin cell.
     */
    private int animX;
    private int animY;
    /**
     * Counter for the bobbing cursor marker, cycling from 0 to 5.
     */
    private short animFrame;
    private int pendingAction;
    /**
     * 256-entry copy of board.cells, taken before a local move or by snapshotBoard.
     */
    private byte[] displayGrid;
    /**
     * Integer cells that the selected piece can legally move to, rebuilt on each selection.
     */
    private Vector highlights;
    private boolean initialized;
    /**
     * When set, every board cell is mirrored both for drawing and for mapping the cursor to a
     * cell.
     */
    public static boolean flipped;
    /**
     * Set by applyRemoteMove. While it is false, paint draws a local move frozen at its origin
     * instead of sliding it.
     */
    public static boolean moveInProgress;
    public static boolean gameOver = false;
    /**
     * Origin and target cells of the move trySelect is attempting, stored as bytes and cleared
     * after each attempt.
     */
    public byte[] pendingMove;

    public CoTuongBoardView() {
        this.pendingAction = -999;
        this.animating = false;
        CoTuongBoardView.moveInProgress = false;
        CoTuongBoardView.flipped = false;
        CoTuongBoardView.gameOver = false;
        this.animY = -1;
        this.animX = -1;
        this.cursorCol = 0;
        // The cursor starts at column 0 of the bottom row.
        this.cursorRow = 9;
        this.displayGrid = new byte[256];
        this.animFrame = 0;
        this.board = new Board();
        this.state = 0;
        this.initialized = false;
        this.pendingMove = null;
        this.board.setup(Board.START_POSITIONS[0]);
        this.highlights = new Vector();
    }

    /**
     * When animating is set, the slide branch runs first and returns every frame until the piece
     * reaches its target. After that, a pending action becomes a displayGrid snapshot, the first
     * call lays out the board, and the pieces, markers and cursor are drawn.
     */
    public final void paint(final Graphics g) {
        if (this.animating) {

            // the moved piece is still drawn on its origin cell
            if (!CoTuongBoardView.moveInProgress) {
                final int fromCell = Board.fromCell(this.lastMove);
                // Origin cell in pixels, mirrored when flipped. The -3 removes the margin that
                // cellIndex(col + 3, row + 3) adds to every cell index.
                int shownCell = CoTuongBoardView.flipped ? Board.mirror(fromCell) : fromCell;
                final int fromX = this.boardX + (Board.colOf(shownCell) - 3) * this.cellSize;
                final int fromY = this.boardY + (Board.rowOf(shownCell) - 3) * this.cellSize;

                g.drawImage(this.boardImage, this.boardX + (this.cellSize >> 2), this.boardY + (this.cellSize >> 2), Graphics.TOP | Graphics.LEFT);
                // Draws every piece except the moving one from the pre-move copy. Codes 9 to 15
                // map to frames 0 to 6, and codes above 16 map to frame 7 upward; for example code
                // 12 gives frame 3 and code 20 gives frame 10.
                for (int i = 0; i < 256; ++i) {
                    if (Board.isValidCell(i) && i != fromCell) {
                        final byte piece = this.displayGrid[i];
                        if (piece > 0) {
                            if (piece > 8 && piece < 16) {
                                this.drawPiece(piece - 9, i, g);
                            }
                            if (piece > 16) {
                                this.drawPiece(piece - 10, i, g);
                            }
                        }
                    }
                }
                // The moving piece's code also comes from the pre-move copy.
                int frame = this.displayGrid[fromCell];
                if (frame > 0) {
                    if (frame > 8 && frame < 16) {
                        frame -= 9;
                    }
                    if (frame > 16) {
                        frame -= 10;
                    }
                }
                this.pieceSprite.drawFrame(frame, fromX + 1, fromY + 1, 0, g);
                return;
            }

            // slide the moved piece step by step toward its target cell
            boolean arrived = false;

            final int move = this.lastMove;
            final int fromCell = Board.fromCell(move);
            final int toCell = Board.toCell(move);
            int shownCell = CoTuongBoardView.flipped ? Board.mirror(fromCell) : fromCell;
            final int fromX = this.boardX + (Board.colOf(shownCell) - 3) * this.cellSize;
            final int fromY = this.boardY + (Board.rowOf(shownCell) - 3) * this.cellSize;
            shownCell = (CoTuongBoardView.flipped ? Board.mirror(toCell) : toCell);
            final int toX = this.boardX + (Board.colOf(shownCell) - 3) * this.cellSize;
            final int toY = this.boardY + (Board.rowOf(shownCell) - 3) * this.cellSize;

            // On the first frame of a slide, the position starts at the origin pixel.
            if (this.animX == -1) {
                this.animY = fromY;
                this.animX = fromX;
            }

            byte pieceType;

            // The type is read from the target cell, where applyMove has already placed the piece.
            // Subtracting 9 or 17 reduces both sides' codes to the same type number.
            pieceType = this.board.cells[toCell];

            if (pieceType > 8 && pieceType < 16) {
                pieceType -= 9;
            }
            if (pieceType > 16) {
                pieceType -= 17;
            }
            // Each frame moves a quarter cell. With cellSize 26, step is 6, so a one-cell move
            // along a row arrives after 5 frames: offsets 6, 12, 18 and 24, then a clamp to 26.
            final int step = this.cellSize / 4;
            // Every type except 3 steps x and y by the same amount and clamps at the target, so a
            // diagonal move keeps both axes in step.
            switch (pieceType) {
                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6: {
                    if (fromX < toX) {
                        if (this.animX + step < toX) {
                            this.animX += step;
                        } else {
                            this.animX = toX;
                        }
                    } else if (fromX > toX) {
                        if (this.animX - step > toX) {
                            this.animX -= step;
                        } else {
                            this.animX = toX;
                        }
                    }
                    if (fromY < toY) {
                        if (this.animY + step < toY) {
                            this.animY += step;
                        } else {
                            this.animY = toY;
                        }
                        break;
                    }

                    if (fromY <= toY)
                        break;

                    if (this.animY - step > toY) {
                        this.animY -= step;
                        break;
                    }
                    this.animY = toY;
                    break;
                }
                case 3: {
                    // Type 3 moves twice as fast along its longer axis. For a move of one cell by
                    // two cells, both axes therefore reach their targets at about the same time.
                    if (MathUtil.abs(toX - fromX) < MathUtil.abs(toY - fromY)) {
                        if (fromX < toX) {
                            if (this.animX + step < toX) {
                                this.animX += step;
                            } else {
                                this.animX = toX;
                            }
                        } else if (fromX > toX) {
                            if (this.animX - step > toX) {
                                this.animX -= step;
                            } else {
                                this.animX = toX;
                            }
                        }
                        if (fromY < toY) {
                            if (this.animY + step < toY) {
                                this.animY += step * 2;
                            } else {
                                this.animY = toY;
                            }
                            break;
                        }

                        if (fromY <= toY)
                            break;

                        if (this.animY - step > toY) {
                            this.animY -= step * 2;
                            break;
                        }
                        this.animY = toY;
                        break;
                    } else {
                        if (fromX < toX) {
                            if (this.animX + step < toX) {
                                this.animX += step * 2;
                            } else {
                                this.animX = toX;
                            }
                        } else if (fromX > toX) {
                            if (this.animX - step > toX) {
                                this.animX -= step * 2;
                            } else {
                                this.animX = toX;
                            }
                        }
                        if (fromY < toY) {
                            if (this.animY + step < toY) {
                                this.animY += step;
                            } else {
                                this.animY = toY;
                            }
                            break;
                        }

                        if (fromY <= toY)
                            break;

                        if (this.animY - step > toY) {
                            this.animY -= step;
                            break;
                        }
                        this.animY = toY;
                        break;
                    }
                }
            }
            // The board is drawn again from the pre-move copy. The moving piece is drawn at its
            // current slide position, with the cursor image over it.
            g.drawImage(this.boardImage, this.boardX + (this.cellSize >> 2), this.boardY + (this.cellSize >> 2), Graphics.TOP | Graphics.LEFT);
            for (int j = 0; j < 256; ++j) {
                if (Board.isValidCell(j) && j != fromCell) {
                    final byte piece = this.displayGrid[j];
                    if (piece > 0) {
                        if (piece > 8 && piece < 16) {
                            this.drawPiece(piece - 9, j, g);
                        }
                        if (piece > 16) {
                            this.drawPiece(piece - 10, j, g);
                        }
                    }
                }
            }
            int frame = this.displayGrid[fromCell];
            if (frame > 0) {
                if (frame > 8 && frame < 16) {
                    frame -= 9;
                }
                if (frame > 16) {
                    frame -= 10;
                }
            }
            // The slide sprite gets the same 1-pixel inset that drawPiece uses for the 26 and 13
            // layouts.
            this.pieceSprite.drawFrame(frame, this.animX + 1, this.animY + 1, 0, g);
            g.drawImage(this.cursorImage, this.animX + 1, this.animY + 1, 0);
            if (this.animX == toX && this.animY == toY) {
                arrived = true;
            }
            // A pending plain, capture or check action is kept past arrival, so the next paint's
            // else-branch refreshes the snapshot. Any other value is cleared here.
            if (arrived) {
                if (this.pendingAction == PENDING_CAPTURE
                        || this.pendingAction == PENDING_MOVE
                        || this.pendingAction == PENDING_CHECK) {
                } else {
                    this.pendingAction = -999;
                }
                // Resetting to -1 lets the next slide seed its position from its own origin.
                this.animX = -1;
                this.animY = -1;
                this.animating = false;
            } else {
                // The piece is still travelling, so the normal draw is skipped and this frame
                // shows only the slide.
                return;
            }
        } else if (this.pendingAction == PENDING_CAPTURE
                || this.pendingAction == PENDING_MOVE
                || this.pendingAction == PENDING_CHECK) {
            // After a local move's slide, the new position is copied into displayGrid and state
            // becomes 2, so the rest of paint draws that copy.
            this.snapshotBoard();
            this.pendingAction = -999;
        }
        if (this.state == 0) {
            // Screen size is reread whenever state is 0. Cell size and images are chosen only
            // once, guarded by initialized.
            this.state = 1;
            this.screenWidth = Screen.screenWidth;
            this.screenHeight = Screen.screenHeight - GameColors.barHeight;
            if (!this.initialized) {
                this.initialized = true;
                // Largest whole cell that fits 9 columns and 10 rows, snapped down to 26, 18 or 13
                // with a matching sprite size. For example, a 240 by 300 area gives min(26, 30) =
                // 26.
                this.cellSize = MathUtil.min(this.screenWidth / 9, this.screenHeight / 10);
                if (this.cellSize >= 26) {
                    this.cellSize = 26;
                    this.pieceSprite = new SpriteSheet(ImageResources.cotuongPl, 22, 22);
                    this.cursorImage = ImageResources.cotuongSl;
                    this.boardImage = ImageResources.cotuongBl;
                } else if (this.cellSize >= 18) {
                    this.cellSize = 18;
                    this.pieceSprite = new SpriteSheet(ImageResources.cotuongPlTall, 18, 18);
                    this.cursorImage = ImageResources.cotuongSlSmall;
                    this.boardImage = ImageResources.cotuongBm;
                } else {
                    this.cellSize = 13;
                    this.pieceSprite = new SpriteSheet(ImageResources.cotuongPlThin, 12, 12);
                    this.cursorImage = ImageResources.cotuongSlTiny;
                    this.boardImage = ImageResources.cotuongBs;
                }
                final int boardWidth = this.cellSize * 9;
                final int boardHeight = this.cellSize * 10;
                // Centres the board. With width 240 and cellSize 26, boardX is (240 - 234) >> 1 =
                // 3.
                this.boardX = this.screenWidth - boardWidth >> 1;
                this.boardY = this.screenHeight - boardHeight >> 1;
            }
            // When turn is 0 with flipped set, or turn is not 0 with flipped clear, the position
            // is snapshotted into displayGrid and this frame draws nothing more.
            if (this.board.turn == 0 ? CoTuongBoardView.flipped : !CoTuongBoardView.flipped) {
                this.snapshotBoard();
                return;
            }
        }
        g.drawImage(this.boardImage, this.boardX + (this.cellSize >> 2), this.boardY + (this.cellSize >> 2), Graphics.TOP | Graphics.LEFT);
        for (int k = 0; k < 256; ++k) {
            if (Board.isValidCell(k)) {
                // State 2 draws the snapshot; every other state draws the live cells.
                final byte piece = (this.state != 2) ? this.board.cells[k] : this.displayGrid[k];
                if (piece > 0) {
                    if (piece > 8 && piece < 16) {
                        this.drawPiece(piece - 9, k, g);
                    }
                    if (piece > 16) {
                        this.drawPiece(piece - 10, k, g);
                    }
                }
            }
        }
        int markedFrom = 0;
        int markedTo = 0;
        // A last move takes precedence over a selection: its origin gets the circle and its target
        // gets the box. Otherwise the selected cell gets the box and each listed target gets a
        // circle.
        if (this.lastMove > 0) {
            final int fromCell = Board.fromCell(this.lastMove);
            final int toCell = Board.toCell(this.lastMove);
            this.drawMarker(g, (short) 3, fromCell);
            this.drawMarker(g, (short) 2, toCell);
            markedFrom = fromCell;
            markedTo = toCell;
        } else if (this.moveFrom > 0) {
            this.drawMarker(g, (short) 2, this.moveFrom);
            if (this.highlights != null) {
                for (int i = 0; i < this.highlights.size(); ++i) {
                    this.drawMarker(g, (short) 4, ((Integer) this.highlights.elementAt(i)).intValue());
                }
            }
        }
        // The cursor cell is compared with the marked cells, and on any of them the still pointer
        // is used.
        int cursorCell = Board.cellIndex(this.cursorCol + 3, this.cursorRow + 3);
        if (CoTuongBoardView.flipped) {
            cursorCell = Board.mirror(cursorCell);
        }
        // Bit 0x8 is set for codes 9 to 15 and clear for 0 and 17 to 23. On an unflipped view the
        // pointer therefore stays still over empty cells and the other side's pieces, and bobs
        // over codes 9 to 15; flipping reverses this.
        if (cursorCell != markedFrom && cursorCell != markedTo && cursorCell != this.moveFrom) {
            if (CoTuongBoardView.flipped) {
                if ((this.board.cells[cursorCell] & 0x8) != 0x0) {
                    this.drawMarker(g, (short) 0, cursorCell);
                    return;
                }
                this.drawMarker(g, (short) 1, cursorCell);
                return;
            } else {
                if ((this.board.cells[cursorCell] & 0x8) == 0x0) {
                    this.drawMarker(g, (short) 0, cursorCell);
                    return;
                }
                this.drawMarker(g, (short) 1, cursorCell);
            }
        } else {
            this.drawMarker(g, (short) 0, cursorCell);
        }
    }

    /**
     * Selecting a piece of the side to move makes it the selection and lists its legal targets.
     * Any other cell is tried as the target of the current selection, and the move is sent if it
     * applies.
     */
    private void trySelect() {
        int cellIndex = Board.cellIndex(this.cursorCol + 3, this.cursorRow + 3);
        if (CoTuongBoardView.flipped) {
            cellIndex = Board.mirror(cellIndex);
        }
        final byte piece = this.board.cells[cellIndex];
        if ((piece & Board.sideMask(this.board.turn)) != 0x0) {
            // Clearing lastMove switches paint from last-move markers to selection markers.
            this.lastMove = 0;
            this.moveFrom = cellIndex;
            this.highlights.removeAllElements();
            // Each valid cell and its mirror are both tested as targets, so a cell can enter the
            // list twice.
            for (int i = 0; i < 256; ++i) {
                if (Board.isValidCell(i)) {
                    if (this.board.isLegal(Board.moveCode(this.moveFrom, i))) {
                        this.highlights.addElement(new Integer(i));
                    }
                    final int mirror = Board.mirror(i);
                    if (this.board.isLegal(Board.moveCode(this.moveFrom, mirror))) {
                        this.highlights.addElement(new Integer(mirror));
                    }
                }
            }
        } else {
            boolean moved = false;
            // A byte holds cells above 127 as negative values. applyRemoteMove undoes this by
            // adding 256.
            this.pendingMove = new byte[2];
            this.pendingMove[0] = (byte) this.moveFrom;
            this.pendingMove[1] = (byte) cellIndex;
            // With no selection (moveFrom 0) or an illegal move, moved stays false and the
            // cannot-play notice is shown.
            if (this.moveFrom > 0) {
                final int moveCode = Board.moveCode(this.moveFrom, cellIndex);
                if (this.board.isLegal(moveCode)) {
                    final byte captured = this.board.cells[Board.toCell(moveCode)];
                    // The pre-move position is copied first, because the slide draws from
                    // displayGrid while board.cells already holds the result.
                    System.arraycopy(this.board.cells, 0, this.displayGrid, 0, 256);
                    if (this.board.applyMove(moveCode)) {
                        // captured was read before applyMove, because afterwards the target cell
                        // holds the moving piece.
                        if (captured > 0) {
                            this.board.capture();
                        }
                        this.animating = true;
                        // A check takes priority over a capture when choosing the pending
                        // action.
                        this.pendingAction = (this.board.isInCheck() ? PENDING_CHECK : (captured > 0 ? PENDING_CAPTURE : PENDING_MOVE));
                        if (this.pendingAction == PENDING_CHECK) {
                            CoTuongTableScreen.getInstance();
                            CoTuongTableScreen.showNotice(ChessStrings.msgCheckGiven);
                        }

                        this.moveFrom = 0;
                        this.lastMove = moveCode;
                        moved = true;
                    } else {
                        CoTuongTableScreen.getInstance();
                        CoTuongTableScreen.showNotice(ChessStrings.msgCannotMove);
                        moved = false;
                    }
                }
            }
            if (moved) {
                // Only applied moves are sent, using the room and table of the CoTuongScreen
                // instance.
                BoardGameSender.getInstance().sendMove(CoTuongScreen.getInstance().roomId,
                        CoTuongScreen.getInstance().tableId, this.pendingMove[0], this.pendingMove[1]);
                this.pendingMove = null;
            } else {
                CoTuongTableScreen.getInstance();
                CoTuongTableScreen.showNotice(ChessStrings.msgCannotPlay);
                this.pendingMove = null;
            }
        }
    }

    /**
     * Kind 0 is the still pointer, 1 the bobbing pointer, 2 a box outline, and 3 and 4 a cached
     * circle image. All are placed from the cell's top-left corner, mirrored when flipped.
     */
    private void drawMarker(final Graphics g, final short kind, final int cell) {
        final int shownCell = CoTuongBoardView.flipped ? Board.mirror(cell) : cell;
        final int x = this.boardX + (Board.colOf(shownCell) - 3) * this.cellSize;
        int y = this.boardY + (Board.rowOf(shownCell) - 3) * this.cellSize;
        // Box size depends on cell size: 26 gives 25, 18 gives 20, and 13 falls through to 14.
        final int boxSize = (this.cellSize == 36) ? 34 : ((this.cellSize == 26) ? 25 : ((this.cellSize == 18) ? 20 : 14));
        switch (kind) {
            case 0: {
                g.drawImage(ImageResources.pointer, x + this.cellSize / 2 - 3, y + this.cellSize / 2, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 1: {
                // animFrame advances once per kind-1 draw. Frames 3 to 5 draw the pointer 3 pixels
                // lower, so it bobs every three paints.
                this.animFrame = (short) ((this.animFrame + 1) % 6);
                if (this.animFrame < 3) {
                    g.drawImage(ImageResources.pointer, x + this.cellSize / 2 - 3, y + this.cellSize / 2, Graphics.TOP | Graphics.LEFT);
                    break;
                }
                g.drawImage(ImageResources.pointer, x + this.cellSize / 2 - 3, y + this.cellSize / 2 + 3, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 2: {
                g.setColor(14811136);
                g.drawRect(x - 1, y - 1, boxSize, boxSize);
                break;
            }
            case 3: {
                if (this.highlightImage == null) {
                    // The circle is built once at half a cell wide and shared by kinds 3 and 4.
                    this.highlightImage = ImageUtils.createCircleImage(this.cellSize >> 1, this.cellSize >> 1, 65280, 50);
                }
                g.drawImage(this.highlightImage, x + (this.cellSize >> 2) - 2, y + (this.cellSize >> 2) - 2, Graphics.TOP | Graphics.LEFT);
                break;
            }
            case 4: {
                if (this.highlightImage == null) {
                    this.highlightImage = ImageUtils.createCircleImage(this.cellSize >> 1, this.cellSize >> 1, 65280, 50);
                }
                // At cell size 18 or less, the circle sits 2 pixels further right and down than in
                // the larger layout.
                if (this.cellSize <= 18) {
                    g.drawImage(this.highlightImage, x + (this.cellSize >> 2), y + (this.cellSize >> 2), Graphics.TOP | Graphics.LEFT);
                    break;
                }
                g.drawImage(this.highlightImage, x + (this.cellSize >> 2) - 2, y + (this.cellSize >> 2) - 2, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Draws a sprite frame at the cell's top-left, mirrored when flipped. The 18 layout uses an
     * 18-pixel sprite in an 18-pixel cell, so it has no 1-pixel inset.
     */
    private void drawPiece(final int frame, final int cell, final Graphics graphics) {
        final int shownCell = CoTuongBoardView.flipped ? Board.mirror(cell) : cell;
        final int x = this.boardX + (Board.colOf(shownCell) - 3) * this.cellSize;
        final int y = this.boardY + (Board.rowOf(shownCell) - 3) * this.cellSize;
        if (this.cellSize == 18) {
            this.pieceSprite.drawFrame(frame, x, y, 0, graphics);
            return;
        }
        this.pieceSprite.drawFrame(frame, x + 1, y + 1, 0, graphics);
    }

    /**
     * Switches paint to drawing displayGrid and fills it with the current position.
     */
    private void snapshotBoard() {
        this.state = 2;
        System.arraycopy(this.board.cells, 0, this.displayGrid, 0, 256);
    }

    /**
     * Applies an incoming move without a legality check. It shows msgCheck when isInCheck reports
     * true and starts a slide; moveInProgress lets paint move the piece instead of freezing it.
     */
    public final void applyRemoteMove(final int from, final int to) {
        int fromCell = from;
        int toCell = to;
        // Cells arrive as signed bytes, so for example -56 becomes 200.
        if (fromCell < 0) {
            fromCell += 256;
        }
        if (toCell < 0) {
            toCell += 256;
        }
        final int moveCode = Board.moveCode(fromCell, toCell);
        final byte captured = this.board.cells[Board.toCell(moveCode)];
        this.board.applyMove(moveCode);
        if (captured > 0) {
            this.board.capture();
        }
        if (this.board.isInCheck()) {
            CoTuongTableScreen.getInstance();
            CoTuongTableScreen.showNotice(ChessStrings.msgCheck);
        }
        this.lastMove = moveCode;
        this.state = 1;
        if (this.state == 3) {
            this.animY = 0;
        }
        this.animating = true;
        CoTuongBoardView.moveInProgress = true;
    }

    /**
     * Input is ignored while a slide is running. Key 5 selects only outside states 2 and 3 and
     * while the Cờ tướng screen is active.
     */
    public final boolean updateCursor() {
        if (this.animating) {
            return false;
        }
        boolean handled = false;
        int dx = 0;
        int dy = 0;
        // Selection runs before cursor movement, so pressing 5 together with a direction acts on
        // the old cursor cell.
        if (this.state != 2 && this.state != 3 && CoTuongScreen.getInstance().active && Screen.keyPressedState[5]) {
            this.trySelect();
            handled = true;
        }
        if (Screen.keyPressedState[2]) {
            dy = -1;
            handled = true;
        }
        if (Screen.keyPressedState[8]) {
            dy = 1;
            handled = true;
        }
        if (Screen.keyPressedState[4]) {
            dx = -1;
            handled = true;
        }
        if (Screen.keyPressedState[6]) {
            dx = 1;
            handled = true;
        }
        // Adding 9 or 10 before the modulo makes the cursor wrap. From column 0, left gives (0 - 1
        // + 9) % 9 = 8; from row 9, down gives 0.
        this.cursorCol = (this.cursorCol + dx + 9) % 9;
        this.cursorRow = (this.cursorRow + dy + 10) % 10;
        return handled;
    }

    /**
     * Maps a pointer position to a view column and row in whole cells, with no clamping. Points
     * beyond the right or bottom edge give values past 8 or 9.
     */
    public final void setCursor(final int x, final int y) {
        this.cursorCol = (x - this.boardX) / this.cellSize;
        this.cursorRow = (y - this.boardY) / this.cellSize;
    }

    /**
     * A tap acts only on the cell the cursor is already on. Taps elsewhere, taps during a slide
     * and taps in state 2 do nothing here.
     */
    public final void clickCell(final int x, final int y) {
        if (this.animating) {
            return;
        }
        final int col = (x - this.boardX) / this.cellSize;
        final int row = (y - this.boardY) / this.cellSize;
        if (col == this.cursorCol && row == this.cursorRow && this.state != 2) {
            this.trySelect();
        }
    }

    static {
        // These flags are shared by all instances, and each constructor resets them again.
        CoTuongBoardView.flipped = false;
        CoTuongBoardView.moveInProgress = false;
    }
}
