import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Cờ tướng move legality, asked as CoTuongBoardView asks it: a move code from screen cells (col 0..8,
 * row 0..9, side 0 at the bottom) on the start position, side 0 to move.
 */
public class BoardTest {

    private final Board board = new Board();

    public BoardTest() {
        // JUnit makes a new instance for each test, so every test starts from the start position
        // unless it calls setup again.
        board.setup(Board.START_POSITIONS[0]);
    }

    private static int move(int fromCol, int fromRow, int toCol, int toRow) {
        // Screen cells are offset by 3 on both axes in the board's cell index, so screen cell
        // (0,0) is cellIndex(3,3).
        return Board.moveCode(Board.cellIndex(fromCol + 3, fromRow + 3), Board.cellIndex(toCol + 3, toRow + 3));
    }

    // The horse on col 1 of the back row may jump forward past the empty cell in front of it,
    // but not sideways past the elephant beside it.
    @Test
    public void horseIsBlockedAtTheLeg() {
        assertTrue(board.isLegal(move(1, 9, 2, 7)));
        // The leg of this sideways jump is (2,9), where the elephant stands; the forward jump's
        // leg (1,8) is empty.
        assertFalse(board.isLegal(move(1, 9, 3, 8)));
    }

    // The cannon on col 1 captures the far horse over the enemy cannon, but not that cannon with
    // nothing between.
    @Test
    public void cannonCapturesOverExactlyOneScreen() {
        assertTrue(board.isLegal(move(1, 7, 1, 0)));
        // The cannon at (1,2) is adjacent on the file, so there is no screen to jump.
        assertFalse(board.isLegal(move(1, 7, 1, 2)));
        assertTrue(board.applyMove(move(1, 7, 1, 0)));
    }

    private void put(int col, int row, int piece) {
        // Writes a piece code straight into the cells, bypassing setup, so a test can build
        // positions the start setup never gives.
        board.cells[Board.cellIndex(col + 3, row + 3)] = (byte) piece;
    }

    // The elephant goes two cells diagonally on its own side only, and not over a piece at the
    // eye; the advisor and the general stay in the palace, one cell at a time.
    @Test
    public void elephantAdvisorAndGeneralKeepToTheirGround() {
        assertTrue(board.isLegal(move(2, 9, 4, 7)));
        put(4, 5, 9 + 2);
        assertTrue(board.isLegal(move(4, 5, 2, 7)));
        assertFalse(board.isLegal(move(4, 5, 6, 3))); // over the river
        put(3, 8, 9 + 6);
        assertFalse(board.isLegal(move(2, 9, 4, 7))); // the eye is taken
        assertTrue(board.isLegal(move(3, 9, 4, 8)));
        assertFalse(board.isLegal(move(5, 9, 6, 8))); // out of the palace
        assertTrue(board.isLegal(move(4, 9, 4, 8)));
        // The general steps one cell only, so two cells up the file is refused even inside the
        // palace.
        assertFalse(board.isLegal(move(4, 9, 4, 7)));
    }

    // A soldier goes forward only, and sideways once it has crossed the river.
    @Test
    public void soldierGoesSidewaysOnlyOverTheRiver() {
        assertTrue(board.isLegal(move(0, 6, 0, 5)));
        assertFalse(board.isLegal(move(0, 6, 1, 6)));
        assertFalse(board.isLegal(move(0, 6, 0, 7)));
        put(0, 4, 9 + 6);
        assertTrue(board.isLegal(move(0, 4, 1, 4)));
    }

    // A move that leaves the generals facing on an open file is refused; a move that attacks the
    // other general is the check ("Chiếu tướng") the screens announce.
    @Test
    public void generalsMayNotFaceAndACheckIsSeen() {
        board.setup(new byte[256]);
        put(4, 9, 9);
        put(4, 0, 17);
        put(4, 5, 9 + 4);
        assertTrue(board.isLegal(move(4, 5, 3, 5)));
        // isLegal accepts the sideways step, but applyMove refuses it because it opens file 4
        // between the generals; the facing rule is checked only when applying.
        assertFalse(board.applyMove(move(4, 5, 3, 5)));
        // Moving up the file keeps it blocked and attacks the general at (4,0).
        assertTrue(board.applyMove(move(4, 5, 4, 1)));
        assertTrue(board.isInCheck());
    }
}
