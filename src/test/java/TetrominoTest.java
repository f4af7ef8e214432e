import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.Test;

public class TetrominoTest {

    private static final byte I = 1;

    private Packet report;

    // A game dealing only this kind; the placement report of a locked piece is kept, not sent.
    private BlockGameScreen start(byte kind) {
        // Cleared so that placed() fails with a null report, rather than reading a report from an
        // earlier game, when no piece locked.
        report = null;
        // This replaces the connection on the shared sender, so the connection stays replaced
        // until reconnect() runs after the test.
        BlockGameSender.getInstance().connection = new PacketConnection() {
            public void sendPacket(Packet packet) {
                report = packet;
            }
        };
        // A one-kind sequence makes every piece of the game this kind.
        BlockGameScreen.setPieceSequence(new byte[]{kind});
        BlockGameScreen game = new BlockGameScreen();
        game.startGame();
        return game;
    }

    // The shared sender goes back to the client's connection for the tests that play online.
    @After
    public void reconnect() {
        BlockGameSender.getInstance().connection = SocketClient.getInstance();
    }

    // Plays the actions as keys and ticks do (3 left, 4 right, 1 and 2 turn, 5 down, 6 drop).
    private static void play(BlockGameScreen game, int[] actions) {
        for (int i = 0; i < actions.length; ++i) {
            game.handleAction(actions[i]);
        }
    }

    // Origin column, origin row, rotation and kind of the piece the last lock reported.
    private int[] placed() throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(report.getPayload()));
        // The four placement bytes come after three other bytes. They are read as signed bytes.
        in.skipBytes(3);
        return new int[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()};
    }

    @Test
    public void aPieceTurnsInTheOpenEitherWay() throws Exception {
        BlockGameScreen game = start(I);
        play(game, new int[]{1, 6});
        assertArrayEquals(new int[]{4, 20, 3, I}, placed());
        game = start(I);
        play(game, new int[]{2, 6});
        assertArrayEquals(new int[]{4, 19, 1, I}, placed());
    }

    @Test
    public void aMoveIntoAWallIsRefused() throws Exception {
        BlockGameScreen game = start(I);
        // There are five moves left but the piece stops at column 1, so the last moves are
        // refused. Five moves right stop at column 7.
        play(game, new int[]{3, 3, 3, 3, 3, 6});
        assertArrayEquals(new int[]{1, 21, 0, I}, placed());
        game = start(I);
        play(game, new int[]{4, 4, 4, 4, 4, 6});
        assertArrayEquals(new int[]{7, 21, 0, I}, placed());
    }

    // A standing piece against the left wall cannot lie down: it is moved one column away instead.
    @Test
    public void aTurnPastAWallIsUndoneAndThePieceMovesAway() throws Exception {
        BlockGameScreen game = start(I);
        play(game, new int[]{1, 3, 3, 3, 3, 3, 1, 6});
        assertArrayEquals(new int[]{1, 20, 3, I}, placed());
        game = start(I);
        play(game, new int[]{1, 3, 3, 3, 3, 3, 2, 6});
        assertArrayEquals(new int[]{1, 20, 3, I}, placed());
    }

    @Test
    public void aTurnIntoAFilledCellIsRefused() throws Exception {
        BlockGameScreen game = start(I);
        game.loadRows(19, new byte[19]);
        play(game, new int[]{1, 2, 5});
        assertArrayEquals(new int[]{4, 2, 0, I}, placed());
    }

    @Test
    public void aPieceLandsOnTheFilledRowsBelowIt() throws Exception {
        BlockGameScreen game = start(I);
        // With no rows loaded, a dropped piece reports row 21 (see the wall test). Three loaded
        // rows lower that by three, to row 18.
        game.loadRows(3, new byte[3]);
        play(game, new int[]{6});
        assertArrayEquals(new int[]{4, 18, 0, I}, placed());
    }
}
