import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Cờ tướng move legality, asked as BoardScreen2 asks it: a move code from screen cells (col 0..8,
 * row 0..9, side 0 at the bottom) on the start position, side 0 to move.
 */
public class BoardTest {

    private final Board board = new Board();

    public BoardTest() {
        board.setup(Board.START_POSITIONS[0]);
    }

    private static int move(int fromCol, int fromRow, int toCol, int toRow) {
        return Board.moveCode(Board.cellIndex(fromCol + 3, fromRow + 3), Board.cellIndex(toCol + 3, toRow + 3));
    }

    // The horse on col 1 of the back row may jump forward past the empty cell in front of it,
    // but not sideways past the elephant beside it.
    @Test
    public void horseIsBlockedAtTheLeg() {
        assertTrue(board.isLegal(move(1, 9, 2, 7)));
        assertFalse(board.isLegal(move(1, 9, 3, 8)));
    }

    // The cannon on col 1 captures the far horse over the enemy cannon, but not that cannon with
    // nothing between.
    @Test
    public void cannonCapturesOverExactlyOneScreen() {
        assertTrue(board.isLegal(move(1, 7, 1, 0)));
        assertFalse(board.isLegal(move(1, 7, 1, 2)));
        assertTrue(board.applyMove(move(1, 7, 1, 0)));
    }
}
