import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/**
 * Issue 10: the lobby and table jobs, run as a user runs them, for all six games. The game
 * chooser's tiles are, in order: Tiến Lên, Phỏm, Cờ tướng, Caro, Xếp gạch, Cờ vua.
 */
public class LobbyJobsTest {

    /**
     * Parallel arrays indexed by tile: the game id, the name, the table and play screen classes,
     * and the names of fields read by reflection. Renaming such a field in a screen breaks these
     * strings.
     */
    static final byte[] GAME = {3, 7, 5, 1, 8, 9};
    static final String[] NAME = {"Tiến Lên", "Phỏm", "Cờ Tướng", "Ca rô", "Xếp gạch", "Cờ Vua"};
    /**
     * The card games use one screen for the table and the play, so TABLE and PLAY agree for tiles
     * 0 and 1.
     */
    static final Class[] TABLE = {Match.class, CardTable.class, CoTuongTableScreen.class, CaroTableScreen.class, BlockGameTableScreen.class,
            ChessTableScreen.class};
    static final Class[] PLAY = {Match.class, CardTable.class, CoTuongScreen.class, CaroScreen.class,
            BlockGameScreen.class, ChessScreen.class};
    /**
     * For each screen, the Vector of players and the int bet field, both read with get.
     */
    static final String[] PLAYERS = {"seats", "players", "players", "players", "players", "slots"};
    static final String[] BET = {"bet", "stake", "entryFee", "betAmount", "requiredMoney", "bet"};

    // --- helpers: the user's taps, and what the screens hold --------------------------------------

    static String where = "";

    static void until(ClientHarness.Condition c) throws InterruptedException {
        try {
            ClientHarness.waitFor(c);
        } catch (AssertionError e) {
            throw new AssertionError("timed out " + where + " on " + Screen.getScreen().getClass().getName());
        }
    }

    /** The game chooser's tile, chosen as its "Chọn" runs it; ends on the room list. */
    static void chooseGame(int tile) throws Exception {
        MainController.showGamePicker(1);
        Screen.clearOverlay();
        MainController.gamePickerScreen.contentPanel.getItem(tile).clickAction.execute();
        until(new ClientHarness.Condition() {
            public boolean met() {
                // The room list screen may not exist yet, so it is checked for null first.
                return MainController.waitingRoomScreen != null && Screen.isScreen(MainController.waitingRoomScreen);
            }
        });
    }

    /** Chooses the game and enters its first room ("Vào"); ends on the table list. */
    static TableListScreen tables(int tile) throws Exception {
        chooseGame(tile);
        MainController.waitingRoomScreen.middleCommand.execute();
        ClientHarness.waitForScreen(TableListScreen.class);
        return (TableListScreen) Screen.getScreen();
    }

    /** Joins table n of the first room with "Vào"; ends on the table screen of the game. */
    static BaseScreen join(final int tile, int n) throws Exception {
        where = NAME[tile];
        TableListScreen list = tables(tile);
        // selectedIndex counts from 0, so table n sits at n - 1.
        list.selectedIndex = n - 1;
        list.middleCommand.execute();
        until(new ClientHarness.Condition() {
            public boolean met() {
                return TABLE[tile].isInstance(Screen.getScreen());
            }
        });
        return Screen.getScreen();
    }

    /** A second player seated at table n of the first room of the tile's game. */
    static Peer seat(String nick, int tile, int n) throws Exception {
        Peer peer = new Peer(nick, "pw");
        // The peer chooses the game (61), then table n of room 1 (8). It waits for the answer to
        // each, so the seat is taken when this returns.
        peer.send(61, new Object[] {new Byte(GAME[tile])});
        peer.await(61);
        peer.send(8, new Object[] {new Byte((byte) 1), new Byte((byte) n), ""});
        peer.await(8);
        return peer;
    }

    /**
     * Looks among the popup menu's entries when it is shown, else among the screen's three soft
     * keys. Returns null if no caption matches.
     */
    static MenuCommand find(String caption) {
        Vector v = new Vector();
        if (Screen.mainMenu.visible) {
            v = Screen.mainMenu.items;
        } else if (Screen.getScreen() != null) {
            v.addElement(Screen.getScreen().leftCommand);
            v.addElement(Screen.getScreen().middleCommand);
            v.addElement(Screen.getScreen().rightCommand);
        }
        for (int i = 0; i < v.size(); i++) {
            MenuCommand c = (MenuCommand) v.elementAt(i);
            if (c != null && caption.equals(c.caption)) {
                return c;
            }
        }
        return null;
    }

    /** Runs the soft key or popup menu entries of these captions in turn, as a tap on each does. */
    static void tap(String... captions) throws Exception {
        for (int i = 0; i < captions.length; i++) {
            final String caption = captions[i];
            where = where.replaceAll(" tapping .*", "") + " tapping " + caption;
            // An entry may appear only once an earlier tap's answer arrives, so each one is waited
            // for.
            until(new ClientHarness.Condition() {
                public boolean met() {
                    return find(caption) != null;
                }
            });
            MenuCommand c = find(caption);
            // The menu is hidden before the command runs, so a command that opens the next menu
            // leaves it shown.
            Screen.mainMenu.visible = false;
            c.execute();
        }
    }

    /** Types into the input dialog and taps its OK. */
    static void type(String text) {
        MainController.inputDialog.inputField.setText(text);
        MainController.inputDialog.clickAction.execute();
    }

    /**
     * Like ClientHarness.overlayText, but only for a MessageBox, and it finds "lines" in
     * superclasses too.
     */
    static String message() throws Exception {
        if (!(Screen.overlay instanceof MessageBox)) {
            return null;
        }
        String[] lines = (String[]) get(Screen.overlay, "lines");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            b.append(i > 0 ? " " : "").append(lines[i]);
        }
        return b.toString();
    }

    static void untilMessage(final String text) throws Exception {
        until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    // The whole joined text must match, not just a part of it.
                    return text.equals(message());
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * Reads the field, private ones too, from the class or the nearest superclass declaring it.
     * Throws NoSuchFieldException if none does.
     */
    static Object get(Object o, String name) throws Exception {
        Class c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) {
                    throw e;
                }
            }
        }
    }

    static String names(BaseScreen table, int tile) throws Exception {
        // Seats whose id is -1 are empty and left out. The rest are joined in seat order, e.g.
        // "i10b,i10a" when the peer sat first.
        Vector v = (Vector) get(table, PLAYERS[tile]);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            Player p = (Player) v.elementAt(i);
            if (p.id != -1) {
                b.append(b.length() > 0 ? "," : "").append(p.name);
            }
        }
        return b.toString();
    }

    static String bubbles() throws Exception {
        StringBuffer b = new StringBuffer();
        // Only MessageBubble tickables count, each text in brackets, as "[a][b]".
        for (int i = 0; i < Screen.tickables.size(); i++) {
            Object o = Screen.tickables.elementAt(i);
            if (o instanceof MessageBubble) {
                b.append('[').append(get(o, "text")).append(']');
            }
        }
        return b.toString();
    }

    static void untilPlaying(final int tile) throws Exception {
        until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    BaseScreen s = Screen.getScreen();
                    // The card games stay on one screen, so a flag shows that play began: inGame
                    // for Tiến Lên, inRound for Phỏm. The board games count once their play screen
                    // shows.
                    return PLAY[tile].isInstance(s) && (tile > 1 || Boolean.TRUE.equals(get(s, tile == 0 ? "inGame" : "inRound")));
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /** The other player leaves the running game; the card games' "Tiếp tục" closes the round. */
    static void endRound(Peer peer, int tile) throws Exception {
        // Closing the peer ends the running game.
        peer.close();
        if (tile < 2) {
            tap("Tiếp tục");
        }
    }

    static void close(Peer peer) {
        if (peer != null) {
            peer.close();
        }
        // A null peer is allowed. The overlay and menu are cleared so the next step starts on the
        // bare screen.
        Screen.clearOverlay();
        Screen.mainMenu.visible = false;
    }

    // --- the jobs ---------------------------------------------------------------------------------

    // J8: each game tile brings the room list of that game, under the game's own handler.
    @Test
    public void eachGameTileBringsItsRoomList() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            chooseGame(tile);
            assertEquals(GAME[tile], MainController.gameId);
            assertTrue(SessionPacketHandler.getInstance().fallbackHandler.accepts(GAME[tile]));
            assertEquals("Phòng Chờ " + NAME[tile], MainController.waitingRoomScreen.title);
            assertEquals(6, RoomListScreen.rooms.size()); // three room types, each a header and a room
        }
    }

    // J9, J10: the rooms, then the tables of a room with their players, lock and bet.
    @Test
    public void tableListShowsPlayersLockAndBet() throws Exception {
        ClientHarness.login("i10a", "pw");
        // The peer sits at Caro table 6, sets its password (18) and bet (19). Only the bet's
        // answer is awaited, and the password, sent first, is expected in place by then.
        Peer peer = seat("i10b", 3, 6);
        try {
            peer.send(18, new Object[] {new Byte((byte) 1), new Byte((byte) 6), "k"});
            peer.send(19, new Object[] {new Byte((byte) 1), new Byte((byte) 6), new Integer(700)});
            peer.await(19);
            chooseGame(3);
            // Index 0 is a header with id -1; index 1 is the first room.
            RoomItem room = (RoomItem) RoomListScreen.rooms.elementAt(1);
            assertEquals(-1, ((RoomItem) RoomListScreen.rooms.elementAt(0)).id);
            assertEquals(1, room.id);
            MainController.waitingRoomScreen.middleCommand.execute();
            ClientHarness.waitForScreen(TableListScreen.class);
            TableListScreen list = (TableListScreen) Screen.getScreen();
            assertEquals("Phòng Ca rô", list.title);
            // Table 6 is at index 5.
            TableEntry t = (TableEntry) list.tables.elementAt(5);
            assertEquals(1, t.playerCount);
            assertTrue(t.locked);
            assertEquals(700, t.bet);
        } finally {
            close(peer);
        }
    }

    // J10 by touch: a tap below the last table selects and joins nothing; in the one-column list
    // a tap on the right part of a row selects that row.
    @Test
    public void tableListTapsTakeTheTableUnderThem() throws Exception {
        ClientHarness.login("i10a", "pw");
        TableListScreen list = tables(3);
        int cell = ((Integer) get(list, "cellSize")).intValue();
        int columns = ((Integer) get(list, "columns")).intValue();
        int middle = 7 + GameColors.barHeight + cell / 2; // of the first row
        // Rows are rounded up: 10 tables in 2 columns give 5 rows. "below" is then the same point
        // one row past the last.
        int below = middle + (list.tables.size() + columns - 1) / columns * cell;
        list.pointerPressed(10, below);
        list.pointerReleased(10, below);
        // The tap below the tables leaves the first one selected and joins nothing.
        assertEquals(0, list.selectedIndex);
        // With online off, setTables lays the list out again in one column. The finally restores
        // both for later tests.
        GameColors.online = false;
        try {
            list.setTables(list.tables);
            // A press near the right edge, one row down, takes the second table.
            list.pointerPressed(Screen.screenWidth - 10, middle + cell);
            assertEquals(1, list.selectedIndex);
        } finally {
            GameColors.online = true;
            list.setTables(list.tables);
        }
    }

    // J11: "Vào" opens the table screen of each game with the players seated there.
    @Test
    public void joiningOpensTheTableOfEachGameWithItsPlayers() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            Peer peer = seat("i10b", tile, 1);
            try {
                BaseScreen table = join(tile, 1);
                assertEquals("i10b,i10a", names(table, tile));
            } finally {
                close(peer);
            }
        }
    }

    // J11 checks: too little money, a locked table's password prompt, a wrong and a right password.
    @Test
    public void joinChecksMoneyAndPassword() throws Exception {
        ClientHarness.start();
        if (ClientHarness.server.password("i10poor") == null) {
            ClientHarness.server.addAccount("i10poor", "pw", 50);
        }
        ClientHarness.login("i10poor", "pw");
        TableListScreen list = tables(3);
        // The first table is selected; 50 is short of what it asks.
        list.middleCommand.execute();
        assertEquals("Bạn không đủ tiền. Bạn có muốn nạp win?", message());
        assertEquals("Nạp", ((MessageBox) Screen.overlay).leftAction.caption);
        Screen.clearOverlay();

        ClientHarness.login("i10a", "pw");
        Peer peer = seat("i10b", 3, 2);
        try {
            // 18 gives no awaited answer, so the answer to 34, sent after it, is awaited instead.
            peer.send(18, new Object[] {new Byte((byte) 1), new Byte((byte) 2), "abc"});
            peer.send(34, new Object[] {new Integer(peer.id)});
            peer.await(34); // the password is set
            list = tables(3);
            // Index 1 is table 2.
            list.selectedIndex = 1;
            list.middleCommand.execute();
            // A locked table asks for its password before joining.
            assertTrue(Screen.overlay == MainController.inputDialog);
            type("xyz");
            untilMessage("Sai mật khẩu bàn.");
            // A wrong password leaves the user on the table list.
            assertTrue(Screen.isScreen(list));
            Screen.clearOverlay();
            // Each try reopens the dialog.
            list.middleCommand.execute();
            type("abc");
            ClientHarness.waitForScreen(CaroTableScreen.class);
        } finally {
            close(peer);
        }
    }

    // J12: "Tự tìm bàn chơi" from the room list and from the table list seats the player.
    @Test
    public void autoFindSeatsThePlayer() throws Exception {
        ClientHarness.login("i10a", "pw");
        // Once from the Xếp gạch room list, once from the Cờ vua table list.
        chooseGame(4);
        tap("Menu", "Tự tìm bàn chơi");
        ClientHarness.waitForScreen(BlockGameTableScreen.class);
        tables(5);
        tap("Menu", "Tự tìm bàn chơi");
        ClientHarness.waitForScreen(ChessTableScreen.class);
    }

    // J13, J14: the host starts once the other player is ready; the game screen opens.
    @Test
    public void hostStartsWhenTheOtherIsReady() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            // The user sits first and is host; the peer sits second.
            join(tile, 2);
            Peer peer = seat("i10b", tile, 2);
            try {
                final BaseScreen table = Screen.getScreen();
                final int me = tile;
                // 16 with TRUE marks the peer ready. The wait reads seat index 1, the peer's.
                peer.send(16, new Object[] {new Byte((byte) 1), new Byte((byte) 2), Boolean.TRUE});
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        try {
                            Vector v = (Vector) get(table, PLAYERS[me]);
                            return ((Player) v.elementAt(1)).ready;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                tap("Bắt đầu");
                // The peer is sent 20 once the start goes out.
                peer.await(20);
                untilPlaying(tile);
                assertEquals(null, Screen.overlay); // "Đang bắt đầu" is gone
                endRound(peer, tile);
            } finally {
                close(peer);
            }
        }
    }

    // J13 check: a Tiến Lên host whose money is below the table's bet, raised by the host before,
    // is told so, and nothing starts.
    @Test
    public void hostShortOfTheBetIsToldAndNothingStarts() throws Exception {
        ClientHarness.start();
        if (ClientHarness.server.password("i10short") == null) {
            ClientHarness.server.addAccount("i10short", "pw", 500);
        }
        // i10c sits first and hosts. It raises the bet to 1000, above i10short's 500.
        Peer host = seat("i10c", 0, 6);
        Peer peer = null;
        try {
            ClientHarness.login("i10short", "pw");
            final Match m = (Match) join(0, 6);
            host.send(19, new Object[] {new Byte((byte) 1), new Byte((byte) 6), new Integer(1000)});
            until(new ClientHarness.Condition() {
                public boolean met() {
                    return m.bet == 1000;
                }
            });
            host.close(); // i10short is the host now
            peer = seat("i10b", 0, 6);
            peer.send(16, new Object[] {new Byte((byte) 1), new Byte((byte) 6), Boolean.TRUE});
            until(new ClientHarness.Condition() {
                public boolean met() {
                    for (int i = 0; i < m.seats.size(); i++) {
                        Player p = (Player) m.seats.elementAt(i);
                        if ("i10b".equals(p.name) && p.ready) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            tap("Bắt đầu");
            untilMessage("Bạn không đủ tiền cược.");
            // Half a second to see that nothing starts after the message.
            Thread.sleep(500);
            assertEquals(Boolean.FALSE, get(m, "inGame"));
        } finally {
            close(host);
            close(peer);
        }
    }

    // J13: a player's "Sẵn sàng" reaches the host, who starts; the game screen opens.
    @Test
    public void readyPlayerIsStartedByTheHost() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            // Here the peer sits first and hosts, and the user joins second.
            Peer peer = seat("i10b", tile, 3);
            try {
                join(tile, 3);
                tap("Sẵn sàng");
                // 16 holds the user's id, then the ready flag.
                DataInputStream in = peer.await(16).getInputStream();
                assertEquals(MainController.user.id, in.readInt());
                assertTrue(in.readBoolean());
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        return Screen.overlay == null; // "Đang sẵn sàng..." closes on the answer
                    }
                });
                // The peer, as host, starts the game.
                peer.send(20, new Object[] {new Byte((byte) 1), new Byte((byte) 3)});
                untilPlaying(tile);
                endRound(peer, tile);
            } finally {
                close(peer);
            }
        }
    }

    // J15-J18: "Cài đặt..": the bet (all games), the password, the speed and the number of players.
    @Test
    public void hostChangesTheTableSettings() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            final BaseScreen table = join(tile, 4);
            Peer peer = seat("i10b", tile, 4);
            try {
                tap("Menu", "Cài đặt..", "Đặt tiền cược");
                type("2500");
                // The short before the bet is skipped unread.
                DataInputStream in = peer.await(19).getInputStream();
                in.readShort();
                assertEquals(2500, in.readInt());
                final String bet = BET[tile];
                // The table holds the new bet once the answer returns; its field name per game
                // comes from BET.
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        try {
                            return ((Integer) get(table, bet)).intValue() == 2500;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                // Caro only: speed and password. "Chậm" sets speed 2.
                if (tile == 3) {
                    tap("Menu", "Cài đặt..", "Đặt thời gian", "Chậm");
                    assertEquals(2, ((Byte) get(table, "speed")).byteValue());
                    tap("Menu", "Cài đặt..", "Đặt mật khẩu");
                    type("pw4");
                    assertEquals("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu", message());
                    Screen.clearOverlay();
                    tap("Menu", "Rời bàn");
                    until(new ClientHarness.Condition() {
                        public boolean met() {
                            BaseScreen s = Screen.getScreen();
                            // Table 4 is at index 3.
                            return s instanceof TableListScreen && ((TableEntry) ((TableListScreen) s).tables.elementAt(3)).locked;
                        }
                    }); // the table list shows table 4 locked
                }
                // Tiến Lên only: with two seats taken by the user and the peer, a third player
                // gets the refusal text in 4.
                if (tile == 0) {
                    tap("Menu", "Cài đặt..", "Đặt số người", "Solo 2 người");
                    Peer third = null;
                    try {
                        third = new Peer("i10c", "pw");
                        third.send(61, new Object[] {new Byte(GAME[tile])});
                        third.await(61);
                        third.send(8, new Object[] {new Byte((byte) 1), new Byte((byte) 4), ""});
                        assertEquals("Bàn đã đủ người.", third.await(4).getInputStream().readUTF());
                    } finally {
                        close(third);
                    }
                }
            } finally {
                close(peer);
            }
        }
    }

    // J19, J20: the host's "Thông tin" shows the other player, "Đuổi.." kicks them off the table.
    @Test
    public void hostSeesInfoAndKicksThePlayer() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            final BaseScreen table = join(tile, 5);
            Peer peer = seat("i10b", tile, 5);
            try {
                tap("Menu", "Thông tin", "i10b"); // each table lists the players
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        return Screen.overlay instanceof PlayerInfoScreen;
                    }
                });
                assertEquals("i10b", ((PlayerInfoScreen) Screen.overlay).name);
                Screen.clearOverlay();
                tap("Menu", "Đuổi..");
                // The card games ask which player to kick; the board games have only one other.
                if (tile < 2) {
                    tap("i10b");
                }
                DataInputStream in = peer.await(11).getInputStream();
                // Two bytes skipped, then the kicked player's id.
                in.skipBytes(2);
                assertEquals(peer.id, in.readInt());
                final int me = tile;
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        try {
                            return names(table, me).equals("i10a");
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
            } finally {
                close(peer);
            }
        }
    }

    // J19 kicked: the player sees "Bạn bị kick bởi chủ bàn"; its OK goes back to the table list.
    @Test
    public void kickedPlayerGoesBackToTheTableList() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            Peer peer = seat("i10b", tile, 5);
            try {
                join(tile, 5);
                // The peer sat first and hosts, and kicks the user.
                peer.send(11, new Object[] {new Byte((byte) 1), new Byte((byte) 5), new Integer(MainController.user.id)});
                untilMessage("Bạn bị kick bởi chủ bàn");
                MessageBox box = (MessageBox) Screen.overlay;
                // Whichever action the box uses, its caption must be "OK".
                MenuCommand ok = box.leftAction != null ? box.leftAction : box.cancelAction;
                assertEquals("OK", ok.caption);
                // The box is cleared first, so the screen change comes from the command alone.
                Screen.clearOverlay();
                ok.execute();
                // Checked right after the command and before the wait, so passing through the home
                // screen fails here.
                assertTrue(!(Screen.getScreen() instanceof HomeScreen)); // not by way of the home screen
                ClientHarness.waitForScreen(TableListScreen.class);
            } finally {
                close(peer);
            }
        }
    }

    // J21: the chat line sends to the table and shows in a bubble on both sides; "Cảm xúc" adds an
    // emoticon to the line.
    @Test
    public void tableChatAndEmoticons() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            join(tile, 6);
            Peer peer = seat("i10b", tile, 6);
            try {
                Thread.sleep(1100); // the board games show one bubble a second
                // Earlier bubbles are removed so only this message can match.
                Screen.tickables.removeAllElements();
                peer.send(9, new Object[] {new Byte((byte) 1), new Byte((byte) 6), "chao i10a"});
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        try {
                            return bubbles().indexOf("chao i10a") >= 0;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                // Another second, so the user's bubble is not held behind the peer's.
                Thread.sleep(1100);
                tap("Menu", "Cảm xúc");
                assertTrue(Screen.overlay instanceof EmoticonPicker);
                OverlayPanel board = Screen.overlay;
                // a tap on the padding right of the fifth column chooses nothing
                BoardGamesTest.touch(board.x + board.width - 4, board.y + board.height / 4);
                assertTrue(Screen.overlay == board);
                // The miss leaves the first emoticon selected.
                assertEquals(0, ((EmoticonPicker) board).selected);
                Screen.overlay.clickAction.execute(); // "Chọn" on the first emoticon
                assertEquals(":)", MainController.chatInput.getText());
                MainController.chatInput.setText("chao :)");
                MainController.chatInput.lastSendTime = 0;
                MainController.chatInput.clickAction.execute(); // "Chat"
                DataInputStream in = peer.await(9).getInputStream();
                in.skipBytes(2);
                assertEquals(MainController.user.id, in.readInt());
                assertEquals("chao :)", in.readUTF());
                // The user's own bubble shows as soon as it is sent, with no wait.
                assertTrue(bubbles().indexOf("chao :)") >= 0);
            } finally {
                close(peer);
            }
        }
    }

    // J22: "Mời bạn chơi" → "Phòng chờ" → "Mời" invites a player from the lobby.
    @Test
    public void hostInvitesAPlayerFromTheLobby() throws Exception {
        ClientHarness.login("i10a", "pw");
        // i10d stays in the lobby without a table.
        Peer lobby = new Peer("i10d", "pw");
        try {
            join(3, 1);
            tap("Menu", "Mời bạn chơi", "Phòng chờ");
            ClientHarness.waitForScreen(PlayerListScreen.class);
            PlayerListScreen list = (PlayerListScreen) Screen.getScreen();
            Vector players = (Vector) get(list, "players");
            int i = 0;
            // i10d must be in the list, or the loop runs past its end.
            while (!"i10d".equals(((Player) players.elementAt(i)).name)) {
                i++;
            }
            // selectedIndex is declared on PlayerListScreen and set through reflection.
            Field f = PlayerListScreen.class.getDeclaredField("selectedIndex");
            f.setAccessible(true);
            f.setInt(list, i);
            tap("Mời");
            DataInputStream in = lobby.await(74).getInputStream();
            assertEquals(1, in.readByte()); // Caro
            // These two 1s match room 1, table 1 joined above.
            assertEquals(1, in.readByte());
            assertEquals(1, in.readByte());
        } finally {
            close(lobby);
        }
    }

    // J22: an invitation's "OK" seats the player at that table, of another game than the one chosen.
    @Test
    public void acceptedInvitationSeatsThePlayer() throws Exception {
        ClientHarness.login("i10a", "pw");
        // The user is in Caro while the invitation is to Cờ vua.
        chooseGame(3);
        Peer host = seat("i10b", 5, 1);
        try {
            host.send(74, new Object[] {new Integer(MainController.user.id)});
            untilMessage("i10b mời bạn vào chơi Cờ vua (phòng 1, bàn 1)");
            ((MessageBox) Screen.overlay).leftAction.execute(); // "OK"
            ClientHarness.waitForScreen(ChessTableScreen.class);
            assertEquals("i10b,i10a", names(Screen.getScreen(), 5));
        } finally {
            close(host);
        }
    }

    // J22: "Không" asks whether to refuse every later invitation; "Có" does.
    @Test
    public void declinedInvitationsCanBeRefusedForTheSession() throws Exception {
        ClientHarness.login("i10a", "pw");
        Peer host = seat("i10b", 3, 3);
        try {
            host.send(74, new Object[] {new Integer(MainController.user.id)});
            untilMessage("i10b mời bạn vào chơi Caro (phòng 1, bàn 3)");
            ((MessageBox) Screen.overlay).clickAction.execute(); // "Không"
            assertEquals("Bạn có muốn từ chối tự động tất cả các lời mời tiếp theo không?.", message());
            ((MessageBox) Screen.overlay).leftAction.execute(); // "Có"
            assertEquals(null, Screen.overlay);
            host.send(74, new Object[] {new Integer(MainController.user.id)});
            host.send(34, new Object[] {new Integer(host.id)});
            host.await(34); // the stand-in has sent the invitation before this answer
            // Time for an overlay to show, were the invitation not refused.
            Thread.sleep(300);
            assertEquals(null, Screen.overlay);
        } finally {
            // blocked is static and would refuse invitations in later tests, so it is reset.
            Field f = LobbyActions.class.getDeclaredField("blocked");
            f.setAccessible(true);
            f.setBoolean(null, false);
            close(host);
        }
    }

    // J23: "Rời bàn" leaves the table of each game, back to the table list; the other player sees it.
    @Test
    public void leavingGoesBackToTheTableList() throws Exception {
        ClientHarness.login("i10a", "pw");
        for (int tile = 0; tile < 6; tile++) {
            join(tile, 6);
            Peer peer = seat("i10b", tile, 6);
            try {
                tap("Menu", "Rời bàn");
                DataInputStream in = peer.await(14).getInputStream();
                // 14 holds the leaver's id first.
                assertEquals(MainController.user.id, in.readInt());
                assertEquals(peer.id, in.readInt()); // the host's seat passes on
                ClientHarness.waitForScreen(TableListScreen.class);
            } finally {
                close(peer);
            }
        }
    }

    // J24: at the end of a board game the results list the players and their winnings.
    @Test
    public void resultsListThePlayersAndTheirWinnings() throws Exception {
        ClientHarness.login("i10a", "pw");
        // Board games only, tiles 2 to 5.
        for (int tile = 2; tile < 6; tile++) {
            join(tile, 3);
            Peer peer = seat("i10b", tile, 3);
            try {
                final BaseScreen table = Screen.getScreen();
                final int me = tile;
                peer.send(16, new Object[] {new Byte((byte) 1), new Byte((byte) 3), Boolean.TRUE});
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        try {
                            return ((Player) ((Vector) get(table, PLAYERS[me])).elementAt(1)).ready;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                tap("Bắt đầu");
                untilPlaying(tile);
                long money = MainController.user.getMoney();
                peer.send(27, new Object[] {new Byte((byte) 1), new Byte((byte) 3)}); // resigns
                until(new ClientHarness.Condition() {
                    public boolean met() {
                        return Screen.overlay instanceof ResultsPanel;
                    }
                });
                Vector results = ((ResultsPanel) Screen.overlay).results;
                // The winner's line comes first.
                PlayerResult mine = (PlayerResult) results.elementAt(0);
                PlayerResult theirs = (PlayerResult) results.elementAt(1);
                assertEquals("i10a", mine.label);
                assertEquals(1, mine.outcome);
                // +100 for the winner and -100 for the loser; the user's money rises by the same
                // 100.
                assertEquals(100, mine.moneyChange);
                assertEquals("i10b", theirs.label);
                assertEquals(-1, theirs.outcome);
                assertEquals("-100", MathUtil.formatMoney(theirs.moneyChange)); // the loser's line
                assertEquals(money + 100, MainController.user.getMoney());
                Screen.overlay.cancelAction.execute(); // "OK"
                assertEquals(null, Screen.overlay);
            } finally {
                close(peer);
            }
        }
    }

    // A touch on a row of a popup menu scrolled to its end runs that row, low in the row too; a
    // touch above the menu runs none.
    @Test
    public void aTouchOnAScrolledMenuRunsItsRow() throws Exception {
        ClientHarness.login("i10a", "pw");
        // A one-slot array lets the anonymous commands record which one ran.
        final String[] ran = new String[1];
        Vector v = new Vector();
        for (int i = 0; i < 20; i++) {
            v.addElement(new MenuCommand("Mục " + i) {
                public void execute() {
                    ran[0] = caption;
                }
            });
        }
        final PopupMenu menu = Screen.mainMenu;
        menu.open(v, 0);
        SocialJobsTest.press(2); // up from the first row: the last, the menu scrolled to its end
        // The touch waits until the opening and the scroll have settled; until then the rows are
        // not where they will end.
        until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    return menu.animY == menu.y && get(menu, "scrollY").equals(get(menu, "targetScroll"));
                } catch (Exception e) {
                    return false;
                }
            }
        });
        // Just above the bottom padding, in the lowest pixels of the last row.
        BoardGamesTest.touch(20, menu.y + menu.height - GameColors.padding - 2);
        assertEquals("Mục 19", ran[0]);

        menu.open(v, 0);
        // Three bar heights above the menu's top.
        menu.onPointerPressed(20, menu.y - 3 * GameColors.barHeight);
        assertEquals(false, menu.onPointerReleased(20, menu.y - 3 * GameColors.barHeight));
        menu.visible = false;
    }
}
