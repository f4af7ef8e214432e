import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * Issue 12: Caro, Cờ tướng and Cờ vua played through the client's own code, the opponent a second
 * player; the draw offer and resign of each; the move checks ChessScreen makes.
 */
public class BoardGamesTest {

    static final int CARO = 3, CO_TUONG = 2, CHESS = 5; // LobbyJobsTest's game tiles

    /** Joins table n of the tile's game as host, seats the peer, readies it and starts; I move first. */
    static Peer start(String nick, int tile, int n) throws Exception {
        ClientHarness.login("i12a", "pw");
        LobbyJobsTest.join(tile, n);
        Peer peer = LobbyJobsTest.seat(nick, tile, n);
        peer.send(16, new Object[] {new Byte((byte) 1), new Byte((byte) n), Boolean.TRUE});
        LobbyJobsTest.tap("Bắt đầu");
        LobbyJobsTest.untilPlaying(tile);
        peer.await(20);
        return peer;
    }

    static Object get(Object o, String name) throws Exception {
        return LobbyJobsTest.get(o, name);
    }

    static int getInt(Object o, String name) throws Exception {
        return ((Integer) get(o, name)).intValue();
    }

    /** A tap on the phone screen at x, y, as the canvas gets it. */
    static void touch(int x, int y) throws Exception {
        MainController.gameCanvas.pointerPressed(x, y);
        MainController.gameCanvas.pointerReleased(x, y);
        // The next tap or check waits until the canvas has handled this release.
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                return !Screen.pointerReleasePending;
            }
        });
    }

    /** A move as the stand-in relays it to the peer: mover, then the two move bytes after skip bytes. */
    static byte[] move(Peer peer, int skip) throws Exception {
        // Callers skip 6 bytes for Caro and Cờ tướng and 4 for chess. For Caro, the two bytes are
        // setCursor's two arguments.
        DataInputStream in = peer.await(21).getInputStream();
        in.skipBytes(skip);
        return new byte[] {in.readByte(), in.readByte()};
    }

    // The circle that marks a board's cells is of the colour asked for, at its faint alpha.
    @Test
    public void cellCircleTakesItsColour() throws Exception {
        ClientHarness.start();
        int[] rgb = new int[1];
        // Pixel 5, 5 is the circle's centre; alpha 50 in the top byte gives 50 << 24 | 0xFF0000,
        // which is 0x32FF0000.
        ImageUtils.createCircleImage(10, 10, 0xFF0000, 50).getRGB(rgb, 0, 1, 5, 5, 1, 1);
        assertEquals(50 << 24 | 0xFF0000, rgb[0]);
    }

    // J27: Caro. Marks go down in turn on both sides; an occupied cell is refused; five in a row
    // (the server's 22) ends the game with the winning line drawn and the bet lost; "OK" goes back
    // to the table.
    @Test
    public void caroIsPlayedToFiveInARow() throws Exception {
        Peer peer = start("i12b", CARO, 2);
        try {
            final CaroScreen game = (CaroScreen) Screen.getScreen();
            final BoardGrid board = (BoardGrid) get(game, "board");
            // My marks never make five: three in row 10 and a stray at 12, 12. Theirs run down the
            // diagonal x + y = 4, and the fifth, at 4, 0, wins.
            int[][] mine = {{10, 10}, {10, 11}, {10, 12}, {12, 12}};
            int[][] theirs = {{0, 4}, {1, 3}, {2, 2}, {3, 1}};
            for (int i = 0; i < 4; i++) {
                board.setCursor(mine[i][0], mine[i][1]);
                LobbyJobsTest.tap("Đánh");
                byte[] m = move(peer, 6);
                assertEquals(mine[i][0], m[0]);
                assertEquals(mine[i][1], m[1]);
                // If this tap were sent, the next packet 21 read would not be the expected move
                // and the checks after it would fail.
                board.setCursor(theirs[0][0], theirs[0][1]);
                LobbyJobsTest.tap("Đánh"); // not my turn: nothing is sent
                final int[] cell = theirs[i];
                peer.send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 2), new Byte((byte) cell[0]), new Byte((byte) cell[1])});
                peer.await(21); // its own move comes back to it too
                LobbyJobsTest.until(new ClientHarness.Condition() {
                    public boolean met() {
                        // ownerId -1 marks an empty cell.
                        return board.getCell(cell[0], cell[1]).ownerId != -1;
                    }
                });
            }
            assertEquals(peer.id, board.getCell(3, 1).ownerId);
            board.setCursor(3, 1);
            LobbyJobsTest.tap("Đánh");
            assertEquals("Đánh ô không hợp lệ!", LobbyJobsTest.message());
            Screen.clearOverlay();
            // The peer's fifth mark on the diagonal from the left edge to the top edge wins: the
            // stand-in answers it with 22, the winning move and its line, then the results.
            long money = MainController.user.getMoney();
            peer.send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 2), new Byte((byte) 4), new Byte((byte) 0)});
            peer.await(22);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return Screen.overlay instanceof ResultsPanel;
                }
            });
            assertEquals(money - 100, MainController.user.getMoney()); // the bet of room 1
            assertEquals(peer.id, board.getCell(4, 0).ownerId);
            // The winning line starts at 0, 4 and steps +1, -1, passing 1,3 2,2 3,1 and ending at
            // 4,0.
            assertEquals(0, getInt(game, "highlightX1"));
            assertEquals(4, getInt(game, "highlightY1"));
            assertEquals(1, getInt(game, "highlightDX"));
            assertEquals(-1, getInt(game, "highlightDY"));
            assertFalse(game.active);
            LobbyJobsTest.tap("OK");
            assertTrue(Screen.getScreen() instanceof CaroTableScreen);
        } finally {
            LobbyJobsTest.close(peer);
        }
    }

    // J54: "+/-" opens the slider; a tap on it resizes the cells at once; "Ok" keeps the size,
    // "Thôi" goes back to the size the slider opened with.
    @Test
    public void caroZoomChangesTheCellSize() throws Exception {
        Peer peer = start("i12b", CARO, 3);
        try {
            LobbyJobsTest.tap("+/-");
            Slider slider = ((SliderDialog) Screen.overlay).slider;
            // A tap one pixel past the sixth step of the track sets value 6, which gives cell size
            // 18; the left end gives 12.
            touch(slider.x + 6 * slider.width / slider.maxValue + 1, slider.y + 1);
            assertEquals(18, CaroCell.cellSize);
            Screen.overlay.leftAction.execute(); // "Ok"
            assertEquals(null, Screen.overlay);
            assertEquals(18, CaroCell.cellSize);
            LobbyJobsTest.tap("+/-");
            touch(slider.x + 1, slider.y + 1);
            assertEquals(12, CaroCell.cellSize);
            assertEquals("Thôi", Screen.overlay.cancelAction.caption);
            Screen.overlay.cancelAction.execute();
            assertEquals(18, CaroCell.cellSize);
        } finally {
            // cellSize is static, so it is put back to 14 for the tests after this one.
            CaroCell.cellSize = 14;
            LobbyJobsTest.close(peer);
        }
    }

    /** Cờ tướng: the board's pieces and layout as the screen shows them. */
    static final class CoTuong {
        /**
         * These initialisers call get, which throws Exception; the empty constructor is there to
         * declare it.
         */
        final Object game = get(CoTuongScreen.getInstance(), "game");
        final Board board = (Board) get(game, "board");

        CoTuong() throws Exception {
        }

        /** Taps the screen cell col, row (0..8, 0..9) once the board takes taps. */
        void tap(int col, int row) throws Exception {
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    try {
                        // A tap waits until the board is laid out (cellSize > 0), nothing is
                        // sliding and state is not 2.
                        return getInt(game, "cellSize") > 0 && !((Boolean) get(game, "animating")).booleanValue()
                                && getInt(game, "state") != 2;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            int size = getInt(game, "cellSize");
            touch(getInt(game, "boardX") + col * size + size / 2, getInt(game, "boardY") + row * size + size / 2);
        }

        /** Waits until my move has slid home and the board waits for the peer. */
        void settle() throws Exception {
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    try {
                        return !((Boolean) get(game, "animating")).booleanValue() && getInt(game, "pendingAction") == -999;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        }

        int at(int col, int row) {
            // The board array has a border of 3 cells on each side, so screen cell 1, 7 is
            // cellIndex(4, 10).
            return board.cells[Board.cellIndex(col + 3, row + 3)];
        }
    }

    // J28: Cờ tướng. The board and pieces show; a legal move goes to the peer; the peer's move shows;
    // an illegal move is refused by Board and not sent; a capture; "Xin thua" ends the game.
    @Test
    public void coTuongIsPlayedToTheEnd() throws Exception {
        Peer peer = start("i12b", CO_TUONG, 2);
        try {
            final CoTuong b = new CoTuong();
            // A piece is a side base, 9 for mine and 17 for theirs, plus its kind: 5 is the
            // cannon, 4 the chariot, 3 the horse.
            assertEquals(9 + 5, b.at(1, 7)); // my cannon
            assertEquals(17 + 3, b.at(1, 0)); // their horse
            b.tap(1, 7);
            b.tap(4, 7); // the cannon to the middle
            byte[] m = move(peer, 6);
            assertEquals(Board.cellIndex(4, 10), m[0] & 255);
            assertEquals(Board.cellIndex(7, 10), m[1] & 255);
            b.settle(); // the peer answers after my move has landed, as a player does
            // The horse goes from cellIndex(4, 3), screen 1, 0, to cellIndex(5, 5), screen 2, 2.
            peer.send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 2), new Byte((byte) Board.cellIndex(4, 3)),
                    new Byte((byte) Board.cellIndex(5, 5))}); // their horse forward
            peer.await(21);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return b.at(2, 2) == 17 + 3;
                }
            });
            // Earlier bubbles are cleared so the check below sees only the refusal of the
            // chariot's move.
            Screen.tickables.removeAllElements();
            b.tap(0, 9);
            b.tap(1, 8); // the chariot does not go sideways
            assertEquals(9 + 4, b.at(0, 9));
            assertTrue(LobbyJobsTest.bubbles().indexOf("Không thể đánh") >= 0);
            b.tap(4, 7);
            b.tap(4, 3); // the cannon takes the soldier over one screen
            m = move(peer, 6);
            assertEquals(Board.cellIndex(7, 10), m[0] & 255);
            assertEquals(Board.cellIndex(7, 6), m[1] & 255); // not the chariot's move
            // The cannon now stands on the soldier's cell.
            assertEquals(9 + 5, b.at(4, 3));
            LobbyJobsTest.tap("Menu", "Xin thua");
            peer.await(27);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return Screen.overlay instanceof ResultsPanel;
                }
            });
            assertFalse(CoTuongScreen.getInstance().active);
            Screen.overlay.cancelAction.execute(); // "OK"
            LobbyJobsTest.tap("Đóng");
            assertTrue(Screen.getScreen() instanceof CoTuongTableScreen);
        } finally {
            LobbyJobsTest.close(peer);
        }
    }

    /** Taps the chess square row, col of my view. */
    static void chessTap(int row, int col) throws Exception {
        final ChessScreen cs = ChessScreen.getInstance();
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    return !((Boolean) get(cs, "isAnimatingMove")).booleanValue();
                } catch (Exception e) {
                    return false;
                }
            }
        });
        int size = getInt(cs, "cellSize");
        touch(getInt(cs, "boardOffsetX") + col * size + size / 2, getInt(cs, "boardOffsetY") + row * size + size / 2);
    }

    static int square(int row, int col) throws Exception {
        return ((byte[][]) get(ChessScreen.getInstance(), "board"))[row][col];
    }

    static void untilSquare(final int row, final int col, final int piece) throws Exception {
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    return square(row, col) == piece;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    // J30: Cờ vua. Moves in turn (the peer's show mirrored); a pawn that can't go there is not
    // sent; the h-pawn takes its way to h8 and becomes the queen chosen beside the last piece of
    // the popup; "Xin thua" ends the game.
    @Test
    public void chessIsPlayedToAPromotion() throws Exception {
        Peer peer = start("i12b", CHESS, 2);
        try {
            int[][] mine = {{6, 7, 4, 7}, {4, 7, 3, 7}, {3, 7, 2, 7}, {2, 7, 1, 6}}; // h4 h5 h6 hxg7
            for (int i = 0; i < 4; i++) {
                if (i == 1) {
                    chessTap(4, 7);
                    chessTap(2, 7); // two squares from h4: not highlighted, not sent
                }
                chessTap(mine[i][0], mine[i][1]);
                chessTap(mine[i][2], mine[i][3]);
                byte[] m = move(peer, 4);
                // Squares are encoded as col * 10 + 7 - row. So h2, at row 6 col 7, is 71, and h4
                // is 73.
                assertEquals(mine[i][1] * 10 + 7 - mine[i][0], m[0]);
                assertEquals(mine[i][3] * 10 + 7 - mine[i][2], m[1]);
                // My pieces are 10 plus the kind and theirs 20 plus it: 11 is my pawn, 21 their
                // pawn, 15 my queen, 22 their knight.
                untilSquare(mine[i][2], mine[i][3], 11);
                chessTap(6, 0); // their turn: my a-pawn is not taken up
                assertFalse(((Boolean) get(ChessScreen.getInstance(), "pieceSelected")).booleanValue());
                // By the same rule, 6 - i and 5 - i are column a, rows 1 + i and 2 + i.
                peer.send(21, new Object[] {new Byte((byte) 1), new Byte((byte) 2), new Byte((byte) (6 - i)), new Byte((byte) (5 - i))});
                peer.await(21);
                untilSquare(2 + i, 0, 21); // their a-pawn, mirrored to my column a
            }
            chessTap(1, 6);
            chessTap(0, 7); // gxh8
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return Screen.overlay instanceof OptionGrid;
                }
            });
            OptionGrid grid = (OptionGrid) Screen.overlay;
            Thread.sleep(100); // laid out by its first paint
            int size = getInt(grid, "cellSize");
            // the queen, tapped on the popup's margin right of it
            touch(getInt(grid, "originX") + 4 * size + size / 4, getInt(grid, "originY") + size / 2);
            DataInputStream in = peer.await(21).getInputStream();
            // After 14 bytes comes the promotion kind; 5 is the queen, which shows as 15 on the
            // board.
            in.skipBytes(14);
            assertEquals(5, in.readByte());
            untilSquare(0, 7, 15);
            LobbyJobsTest.tap("Menu", "Xin thua");
            peer.await(27);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return Screen.overlay instanceof ResultsPanel;
                }
            });
            assertFalse(ChessScreen.getInstance().inGame);
            Screen.overlay.cancelAction.execute(); // "OK"
            LobbyJobsTest.tap("OK");
            assertTrue(Screen.getScreen() instanceof ChessTableScreen);
        } finally {
            LobbyJobsTest.close(peer);
        }
    }

    // J19 in play: "Thông tin" in each board game and the block game lists the other player, whose
    // profile its entry opens.
    @Test
    public void infoInPlayListsTheOtherPlayer() throws Exception {
        // 4 is the block game's tile.
        int[] tiles = {CO_TUONG, CARO, 4, CHESS};
        for (int t = 0; t < tiles.length; t++) {
            Peer peer = start("i12b", tiles[t], 5);
            try {
                LobbyJobsTest.tap("Menu", "Thông tin", "i12b");
                LobbyJobsTest.until(new ClientHarness.Condition() {
                    public boolean met() {
                        return Screen.overlay instanceof PlayerInfoScreen;
                    }
                });
                assertEquals("i12b", ((PlayerInfoScreen) Screen.overlay).name);
            } finally {
                LobbyJobsTest.close(peer);
            }
        }
    }

    // J31: in each board game the peer's draw offer is put to me and my "Không" reaches it; my
    // offer reaches the peer and its refusal shows; its next offer, taken with "OK", ends the game.
    @Test
    public void drawOffersAreAnsweredInEachBoardGame() throws Exception {
        int[] tiles = {CARO, CO_TUONG, CHESS};
        // The bound 3 is the length of tiles.
        for (int t = 0; t < 3; t++) {
            Peer peer = start("i12b", tiles[t], 4);
            try {
                // The same offer is sent twice: refused the first time, taken the second.
                Object[] offer = {new Byte((byte) 1), new Byte((byte) 4), Boolean.TRUE};
                peer.send(24, offer);
                LobbyJobsTest.untilMessage(ChessStrings.msgDrawOffer);
                ((MessageBox) Screen.overlay).clickAction.execute(); // "Không"
                peer.await(26);
                Screen.tickables.removeAllElements();
                LobbyJobsTest.tap("Menu", "Xin hòa");
                peer.await(24);
                peer.send(24, new Object[] {new Byte((byte) 1), new Byte((byte) 4), Boolean.FALSE});
                LobbyJobsTest.until(new ClientHarness.Condition() {
                    public boolean met() {
                        try {
                            // Caro and Cờ vua say it in an alert, Cờ tướng in a bubble
                            return "Đối thủ không đồng ý".equals(LobbyJobsTest.message())
                                    || LobbyJobsTest.bubbles().indexOf("Đối thủ không đồng ý") >= 0;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                // The refusal is cleared so the wait below sees the second offer.
                Screen.clearOverlay();
                peer.send(24, offer);
                LobbyJobsTest.untilMessage(ChessStrings.msgDrawOffer);
                ((MessageBox) Screen.overlay).leftAction.execute(); // "OK"
                // Taking an offer sends 25 to the peer, where refusing sent 26.
                peer.await(25);
                LobbyJobsTest.until(new ClientHarness.Condition() {
                    public boolean met() {
                        return Screen.overlay instanceof ResultsPanel;
                    }
                });
                // Caro and Cờ tướng keep the flag in active, chess in inGame.
                assertFalse(t == 0 ? CaroScreen.getInstance().active
                        : t == 1 ? CoTuongScreen.getInstance().active : ChessScreen.getInstance().inGame);
            } finally {
                LobbyJobsTest.close(peer);
            }
        }
    }

    /** A chess position of my view, white to move for me, as ChessScreen.startGame lays it out. */
    static ChessScreen chessBoard() throws Exception {
        ClientHarness.login("i12a", "pw");
        ChessTableScreen.getInstance(); // loads the chess pieces
        ChessScreen cs = new ChessScreen();
        cs.players = new java.util.Vector();
        cs.startGame(MainController.user.id, 60);
        return cs;
    }

    /** The squares ChessScreen highlights for the piece at row, col, as "row,col" in order. */
    static String targets(ChessScreen cs, int row, int col) throws Exception {
        java.lang.reflect.Field r = ChessScreen.class.getDeclaredField("cursorRow");
        java.lang.reflect.Field c = ChessScreen.class.getDeclaredField("cursorCol");
        r.setAccessible(true);
        c.setAccessible(true);
        r.setInt(cs, row);
        c.setInt(cs, col);
        ChessScreen.triggerTap(cs); // "Đánh" on the square
        byte[][] h = (byte[][]) get(cs, "highlights");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Only entries equal to 1 count as highlighted.
                if (h[i][j] == 1) {
                    b.append(b.length() > 0 ? " " : "").append(i).append(',').append(j);
                }
            }
        }
        return b.toString();
    }

    // The checks ChessScreen makes before it sends a move: a pawn's one or two steps from its
    // row, a knight's jump over pieces but not onto its own, a shut-in bishop.
    @Test
    public void chessScreenOffersTheMovesEachPieceHas() throws Exception {
        ChessScreen cs = chessBoard();
        // In the opening position, the e-pawn goes one or two squares, the knight to a3 or c3, and
        // the bishop is shut in by its own pawns.
        assertEquals("4,4 5,4", targets(cs, 6, 4));
        assertEquals("5,0 5,2", targets(cs, 7, 1));
        assertEquals("", targets(cs, 7, 2));
        byte[][] board = (byte[][]) get(cs, "board");
        // A black pawn (21) on e3 blocks both steps, while the black knight (22) on d3 can be
        // taken.
        board[5][4] = 21;
        board[5][3] = 22;
        assertEquals("5,3", targets(cs, 6, 4)); // blocked in front; takes the black piece aside
    }

    // Castling: the king is offered g1 when f1 and g1 are empty and no black piece reaches them.
    @Test
    public void chessScreenOffersCastlingOnlyOverFreeSquares() throws Exception {
        ChessScreen cs = chessBoard();
        byte[][] board = (byte[][]) get(cs, "board");
        board[7][5] = 0;
        board[7][6] = 0;
        assertEquals("7,5 7,6", targets(cs, 7, 4));
        board[5][6] = 22; // a black knight on g3 reaches f1
        // Only g1 is withdrawn; the plain step to f1 stays offered even though the knight reaches
        // it.
        assertEquals("7,5", targets(cs, 7, 4));
    }
}
