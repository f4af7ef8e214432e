/**
 * Cờ tướng position and rules. The 9x10 board lives in a 256-entry array of 16 columns per row,
 * with the playing cells at columns 3..11 and rows 3..12. Side 0 moves first and starts on rows
 * 9..12; its pieces are 9 + kind, the other side's 17 + kind. Kinds: 0 general, 1 advisor,
 * 2 elephant, 3 horse, 4 chariot, 5 cannon, 6 soldier. A move code holds the origin cell in its
 * low byte and the target cell in the next.
 */
public final class Board {

    /**
     * Only one start layout. setup copies it, so play never writes into this array.
     */
    public static final byte[][] START_POSITIONS = new byte[1][256];

    public byte[] cells = new byte[256];
    /**
     * Side to move: 0 or 1.
     */
    public int turn;
    /**
     * Plies played since the last capture.
     */
    private int quietPlies;

    static {
        final byte[] backRow = {4, 3, 2, 1, 0, 1, 2, 3, 4};
        final byte[] start = START_POSITIONS[0];
        for (int col = 0; col < 9; ++col) {
            // Side 1's back rank is row 3 and side 0's is row 12. Column 0 maps to cell 3 + 48 =
            // 51.
            start[cellIndex(col + 3, 3)] = (byte) (17 + backRow[col]);
            start[cellIndex(col + 3, 12)] = (byte) (9 + backRow[col]);
        }
        // Soldiers sit on every other file: columns 3, 5, 7, 9 and 11.
        for (int col = 0; col < 9; col += 2) {
            start[cellIndex(col + 3, 6)] = 17 + 6;
            start[cellIndex(col + 3, 9)] = 9 + 6;
        }
        start[cellIndex(4, 5)] = start[cellIndex(10, 5)] = 17 + 5;
        start[cellIndex(4, 10)] = start[cellIndex(10, 10)] = 9 + 5;
    }

    public final void setup(final byte[] position) {
        // Copies exactly 256 bytes; a shorter array throws.
        System.arraycopy(position, 0, this.cells, 0, 256);
        this.turn = 0;
        this.quietPlies = 0;
    }

    public static int colOf(final int cell) {
        return cell & 15;
    }

    public static int rowOf(final int cell) {
        return cell >> 4;
    }

    public static int cellIndex(final int col, final int row) {
        return col + (row << 4);
    }

    public static boolean isValidCell(final int cell) {
        final int col = colOf(cell);
        final int row = rowOf(cell);
        return cell >= 0 && cell < 256 && col >= 3 && col <= 11 && row >= 3 && row <= 12;
    }

    /**
     * The same cell seen from the other side of the board (turned by half a turn).
     */
    public static int mirror(final int cell) {
        // Example: 254 - 51 = 203, which is column 11, row 12.
        return 254 - cell;
    }

    public static int fromCell(final int move) {
        return move & 255;
    }

    public static int toCell(final int move) {
        return (move >> 8) & 255;
    }

    public static int moveCode(final int from, final int to) {
        // Example: from 51 to 67 gives 51 + 67 * 256 = 17203.
        return from + (to << 8);
    }

    /**
     * The bit every piece of the given side carries: 8 for side 0, 16 for side 1.
     */
    public static byte sideMask(final int side) {
        return (byte) (8 << side);
    }

    /**
     * Whether the side to move may play this move by the way its piece moves. A move that leaves
     * the mover's own general attacked passes here and is refused by applyMove.
     */
    public final boolean isLegal(final int move) {
        final int from = fromCell(move);
        // An empty origin, or one holding the other side's piece, fails the mask test.
        return isValidCell(from) && (this.cells[from] & sideMask(this.turn)) != 0 && this.reaches(from, toCell(move));
    }

    /**
     * Plays the move and hands the turn over; false, with the board unchanged, when the move is
     * illegal or leaves the mover's general attacked.
     */
    public final boolean applyMove(final int move) {
        if (!this.isLegal(move)) {
            return false;
        }
        final int from = fromCell(move);
        final int to = toCell(move);
        final byte captured = this.cells[to];
        this.cells[to] = this.cells[from];
        this.cells[from] = 0;
        // The test runs after the move is made, so exposing the general by moving away or opening
        // the generals' file is refused.
        if (this.isAttacked(this.turn)) {
            this.cells[from] = this.cells[to];
            this.cells[to] = captured;
            return false;
        }
        this.turn ^= 1;
        // applyMove never resets this, even on a capture; capture() does.
        ++this.quietPlies;
        return true;
    }

    public final void capture() {
        this.quietPlies = 0;
    }

    /**
     * True when the side to move has its general attacked ("Chiếu tướng"), mate included.
     */
    public final boolean isInCheck() {
        return this.isAttacked(this.turn);
    }

    /**
     * Whether the piece on from can go to to, for whichever side owns it: its own pattern, the
     * palace, the river, a blocked eye or leg, the one screen of a cannon capture, and no capture
     * of its own side.
     */
    private boolean reaches(final int from, final int to) {
        final byte piece = this.cells[from];
        if (piece == 0 || !isValidCell(to) || to == from) {
            return false;
        }
        // The side comes from the piece's own bit, so isAttacked can reuse this for the opponent's
        // pieces.
        final int side = (piece & 16) != 0 ? 1 : 0;
        if ((this.cells[to] & sideMask(side)) != 0) {
            return false;
        }
        final int dc = colOf(to) - colOf(from);
        final int dr = rowOf(to) - rowOf(from);
        final int adc = dc < 0 ? -dc : dc;
        final int adr = dr < 0 ? -dr : dr;
        // Piece minus side bit minus 1 gives the kind; for example, 13 - 8 - 1 = 4, a chariot.
        switch (piece - sideMask(side) - 1) {
            case 0:
                return adc + adr == 1 && inPalace(to, side);
            case 1:
                return adc == 1 && adr == 1 && inPalace(to, side);
            case 2:
                // (from + to) >> 1 is the elephant's eye, the cell midway between the two.
                return adc == 2 && adr == 2 && ownHalf(to, side) && this.cells[(from + to) >> 1] == 0;
            case 3:
                if (adc == 1 && adr == 2) {
                    // The horse's leg is the orthogonal neighbour in the direction of the two-step
                    // move.
                    return this.cells[from + (dr > 0 ? 16 : -16)] == 0;
                }
                if (adc == 2 && adr == 1) {
                    return this.cells[from + (dc > 0 ? 1 : -1)] == 0;
                }
                return false;
            case 4:
                return (adc == 0 || adr == 0) && this.countBetween(from, to) == 0;
            case 5:
                if (adc != 0 && adr != 0) {
                    return false;
                }
                // Cannon: a quiet move needs a clear line, and a capture needs exactly one piece
                // in between.
                return this.countBetween(from, to) == (this.cells[to] == 0 ? 0 : 1);
            case 6:
                if (adc + adr != 1) {
                    return false;
                }
                // Forward is toward row 3 for side 0 and toward row 12 for side 1; sideways steps
                // are allowed only across the river.
                if (dr == (side == 0 ? -1 : 1)) {
                    return true;
                }
                return dr == 0 && !ownHalf(from, side);
            default:
                return false;
        }
    }

    /**
     * Whether the given side's general is attacked by any piece of the other side, or faces the
     * other general on an open column.
     */
    private boolean isAttacked(final int side) {
        int general = -1;
        int enemyGeneral = -1;
        for (int i = 0; i < 256; ++i) {
            if (this.cells[i] == sideMask(side) + 1) {
                general = i;
            } else if (this.cells[i] == sideMask(side ^ 1) + 1) {
                enemyGeneral = i;
            }
        }
        // With no general on the board, that side is never reported attacked.
        if (general < 0) {
            return false;
        }
        // Generals facing each other on one file with nothing between count as an attack.
        if (enemyGeneral >= 0 && colOf(general) == colOf(enemyGeneral) && this.countBetween(general, enemyGeneral) == 0) {
            return true;
        }
        for (int i = 0; i < 256; ++i) {
            if ((this.cells[i] & sideMask(side ^ 1)) != 0 && this.reaches(i, general)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pieces strictly between two cells of one row or one column.
     */
    private int countBetween(final int from, final int to) {
        // Callers must pass cells on one row or one column; otherwise i steps past to and runs off
        // the array.
        final int step = rowOf(from) == rowOf(to) ? (to > from ? 1 : -1) : (to > from ? 16 : -16);
        int count = 0;
        for (int i = from + step; i != to; i += step) {
            if (this.cells[i] != 0) {
                ++count;
            }
        }
        return count;
    }

    private static boolean inPalace(final int cell, final int side) {
        final int col = colOf(cell);
        final int row = rowOf(cell);
        // Row limits are one-sided; callers check isValidCell first, which bounds rows to 3..12.
        return col >= 6 && col <= 8 && (side == 0 ? row >= 10 : row <= 5);
    }

    /**
     * Rows 8..12 are side 0's half of the board, rows 3..7 side 1's.
     */
    private static boolean ownHalf(final int cell, final int side) {
        return side == 0 ? rowOf(cell) >= 8 : rowOf(cell) <= 7;
    }
}
