import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Test;

/**
 * Issue 13: Xếp gạch (the block game, tile 4 of the game chooser) played as a user plays it, and
 * its key configuration.
 */
public class BlockGameTest {

    static final int TILE = 4;

    static Object get(Object o, String name) throws Exception {
        return LobbyJobsTest.get(o, name);
    }

    static void until(ClientHarness.Condition c) throws InterruptedException {
        LobbyJobsTest.until(c);
    }

    /** Joins table n as host, seats the peer, who gets ready; "Bắt đầu" starts the game. */
    static BlockGameScreen start(Peer[] peer, int n, byte[] sequence) throws Exception {
        ClientHarness.start();
        // The server deals pieces in this order of kinds; randomPieces puts it back to null after
        // each test.
        ClientHarness.server.blockSequence = sequence;
        ClientHarness.login("i13a", "pw");
        LobbyJobsTest.join(TILE, n);
        peer[0] = LobbyJobsTest.seat("i13b", TILE, n);
        // Packet 16 with room 1, table n and true is the peer getting ready, which comes before
        // the host taps "Bắt đầu".
        peer[0].send(16, new Object[] {new Byte((byte) 1), new Byte((byte) n), Boolean.TRUE});
        LobbyJobsTest.tap("Bắt đầu");
        peer[0].await(20);
        LobbyJobsTest.untilPlaying(TILE);
        return BlockGameScreen.getInstance();
    }

    @After
    public void randomPieces() {
        ClientHarness.server.blockSequence = null;
    }

    /** Waits for the piece of this index in the sequence to fall. */
    static void untilPiece(final BlockGameScreen game, final int index) throws Exception {
        until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    // && binds tighter than ||, so the wait ends in one of two cases. Either the
                    // game is over, which lets the last loop end, or this piece is active and the
                    // right soft key is the drop command.
                    return !game.inGame || ((Short) get(game, "currentPieceIndex")).shortValue() == index
                            && ((Boolean) get(game, "pieceActive")).booleanValue() && game.rightCommand == get(game, "dropCommand");
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    static Tetromino piece(BlockGameScreen game, String name) throws Exception {
        return (Tetromino) get(game, name);
    }

    /** The next block-game packet 80 of this sub-command the peer receives, past its sub byte. */
    static DataInputStream await80(Peer peer, int sub) throws Exception {
        // Packets 80 of other sub-commands are passed over. Sub 1 carries a stack height and sub 0
        // a line count, as the asserts read them.
        while (true) {
            DataInputStream in = peer.await(80).getInputStream();
            if (in.readByte() == sub) {
                return in;
            }
        }
    }

    // J29: pieces fall, move and drop; two full rows clear and count; the next piece shows; each
    // lock is reported (out 21) and shows on the other player's side, whose locks show on mine;
    // the game ends when the stack reaches the top.
    @Test
    public void playedPiecesClearRowsAndAreReported() throws Exception {
        // Unset entries are kind 0, the O piece; the kind 1 at index 5 is the I.
        byte[] sequence = new byte[100];
        sequence[5] = 1; // five O pieces, then an I, then O pieces
        Peer[] peer = new Peer[1];
        try {
            final BlockGameScreen game = start(peer, 5, sequence);
            for (int p = 0; p < 5; p++) {
                untilPiece(game, p);
                // Piece p takes 4 - 2p steps with action 3, or 2p - 4 with action 4: that is 4, 2
                // and 0 one way, then 2 and 4 the other. The five two-wide O pieces land side by
                // side and fill the two rows that clear.
                for (int i = 0; i < 4 - 2 * p; i++) {
                    game.handleAction(3);
                }
                for (int i = 0; i < 2 * p - 4; i++) {
                    game.handleAction(4);
                }
                if (p == 4) {
                    // Before the fifth drop, the preview already holds index 5, the I.
                    assertEquals(1, piece(game, "nextPiece").getKind());
                }
                game.rightCommand.execute(); // the right soft key drops the piece
                assertEquals(2, await80(peer[0], 1).readByte()); // my stack height on the other side
            }
            until(new ClientHarness.Condition() {
                public boolean met() {
                    try {
                        // The rows are checked only once the clearing is over, not as soon as
                        // lineCount reaches 2.
                        return ((Integer) get(game, "lineCount")).intValue() == 2 && !((Boolean) get(game, "clearing")).booleanValue();
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            assertEquals(2, await80(peer[0], 0).readByte()); // my two lines count on the other side
            for (int row = 0; row <= 21; row++) {
                assertEquals(null, ((BlockRow[]) get(game, "rows"))[row].cells[0]); // the rows are gone
            }

            // The other player locks a piece that clears a line: its stack and lines show here.
            peer[0].send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 5), new Byte((byte) 1), new Byte((byte) 7), new Short((short) 1)});
            // The 7 and the trailing short 1 of that packet show as opponentBar's progress and
            // maximum.
            final ProgressBarRenderer other = (ProgressBarRenderer) get(game, "opponentBar");
            until(new ClientHarness.Condition() {
                public boolean met() {
                    try {
                        return ((Integer) get(other, "progress")).intValue() == 7 && other.getMaxProgress() == 1;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });

            // Pieces dropped where they fall stack up to the top: the game ends for both.
            for (int p = 5; game.inGame; p++) {
                untilPiece(game, p);
                game.handleAction(6);
            }
            // The end packet 27 holds a short the test passes over, then my user id.
            DataInputStream in = peer[0].await(27).getInputStream();
            in.readShort();
            assertEquals(MainController.user.id, in.readInt());
            LobbyJobsTest.tap("OK");
            assertTrue(Screen.getScreen() == BlockGameTableScreen.getInstance());
        } finally {
            LobbyJobsTest.close(peer[0]);
        }
    }

    // J29, J31: "Xin hòa" reaches the other player, whose refusal shows; the other player's offer
    // shows its dialog, refused with "Không"; "Xin thua" ends the game for both.
    @Test
    public void drawOfferAndResignFromTheGameMenu() throws Exception {
        Peer[] peer = new Peer[1];
        try {
            final BlockGameScreen game = start(peer, 6, null);
            LobbyJobsTest.tap("Menu", "Xin hòa");
            peer[0].await(24);
            peer[0].send(24, new Object[] {new Byte((byte) 1), new Byte((byte) 6), Boolean.FALSE});
            LobbyJobsTest.untilMessage("Đối thủ không đồng ý");
            // The refusal alert is cleared so the wait below sees the offer dialog.
            Screen.clearOverlay();

            peer[0].send(24, new Object[] {new Byte((byte) 1), new Byte((byte) 6), Boolean.TRUE});
            LobbyJobsTest.untilMessage(ChessStrings.msgDrawOffer);
            Screen.overlay.clickAction.execute(); // "Không"
            peer[0].await(26);
            assertTrue(game.inGame);

            LobbyJobsTest.tap("Menu", "Xin thua");
            DataInputStream in = peer[0].await(27).getInputStream();
            in.readShort();
            assertEquals(MainController.user.id, in.readInt());
            until(new ClientHarness.Condition() {
                public boolean met() {
                    return !game.inGame && "OK".equals(game.rightCommand.caption);
                }
            });
        } finally {
            LobbyJobsTest.close(peer[0]);
        }
    }

    /**
     * The pauses let the canvas handle the press, the release and the next key apart.
     */
    static void press(int key) throws InterruptedException {
        MainController.gameCanvas.keyPressed(key);
        Thread.sleep(150);
        MainController.gameCanvas.keyReleased(key);
        Thread.sleep(150);
    }

    // J53: on the table, "Cài đặt phím": the row "Sang trái" takes the key 3 (the "Quay Phải"
    // key, which swaps in the old one); "Lưu" keeps it in the record stores, where a restart reads
    // it; in the game, with chat off, 3 moves the piece left instead of turning it.
    @Test
    public void aKeyChangedInTheKeyConfigurationMovesThePiece() throws Exception {
        Peer[] peer = new Peer[1];
        int[] keys = KeySettings.getInstance().keyCodes;
        // keys is the array KeySettings holds, so the test changes it in place. This copy is
        // written back and saved in finally, so later tests start from the earlier keys.
        int[] saved = (int[]) keys.clone();
        try {
            ClientHarness.login("i13a", "pw");
            LobbyJobsTest.join(TILE, 4);
            LobbyJobsTest.tap("Menu", "Cài đặt..", "Cài đặt phím");
            assertTrue(Screen.overlay instanceof KeyConfigScreen);
            while (((Integer) get(Screen.overlay, "selected")).intValue() != 2) {
                press(-2);
            }
            press(-5); // "Sửa"
            // 51 is the character code of '3'.
            press(51);
            press(-6); // "Lưu"
            assertEquals(null, Screen.overlay);
            assertEquals(51, keys[2]);
            // The row that had 51 takes the old key of row 2; the two rows swap keys.
            assertEquals(saved[2], keys[1]);
            // Each row's code is stored under "trk" followed by its index.
            assertEquals(4, RecordStorage.readInt("ksv"));
            assertEquals(51, RecordStorage.readInt("trk2"));
            // A new instance made through the private constructor reads the stores, as a restart
            // does.
            java.lang.reflect.Constructor restart = KeySettings.class.getDeclaredConstructor();
            restart.setAccessible(true);
            assertEquals(51, ((KeySettings) restart.newInstance()).keyCodes[2]);

            final BlockGameScreen game = start(peer, 4, new byte[100]);
            LobbyJobsTest.tap("Menu", "Tắt chat");
            untilPiece(game, 0);
            // The key stays down until the piece reaches column 0; rotation 0 afterwards shows it
            // never turned.
            MainController.gameCanvas.keyPressed(51);
            until(new ClientHarness.Condition() {
                public boolean met() {
                    try {
                        return piece(game, "currentPiece").getOriginX() == 0;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            MainController.gameCanvas.keyReleased(51);
            assertEquals(0, piece(game, "currentPiece").getRotation());
        } finally {
            System.arraycopy(saved, 0, keys, 0, saved.length);
            KeySettings.getInstance().save();
            LobbyJobsTest.close(peer[0]);
        }
    }
}
