import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

/**
 * Issue 11: Tiến Lên and Phỏm played through to their end by the client (i11a, the host) against
 * a second player (i11b, a protocol client), on a deck the stand-in stacks; and Phỏm's meld
 * checks. A card code is rank * 4 + suit.
 */
public class CardGamesTest {

    // --- helpers ---------------------------------------------------------------------------------

    static Object[] bytes(int... b) {
        Object[] o = new Object[b.length];
        for (int i = 0; i < b.length; i++) {
            // Peer.send takes boxed Bytes; each int is narrowed, so -1 goes out as byte -1.
            o[i] = new Byte((byte) b[i]);
        }
        return o;
    }

    static String list(byte[] b) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; b != null && i < b.length; i++) {
            s.append(i > 0 ? "," : "").append(b[i]);
        }
        return s.toString();
    }

    static String list(int[] b) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // -1 marks an empty slot and is left out, so a row of slots lists only its cards.
            if (b[i] != -1) {
                s.append(s.length() > 0 ? "," : "").append(b[i]);
            }
        }
        return s.toString();
    }

    static String caption(MenuCommand c) {
        return c == null ? null : c.caption;
    }

    /** A tap on the phone screen, pressed and released as the canvas gets it. */
    static void click(int x, int y) throws Exception {
        MainController.gameCanvas.pointerPressed(x, y);
        Thread.sleep(150);
        MainController.gameCanvas.pointerReleased(x, y);
        // The release is handled after pointerReleased returns; waiting on the flag keeps the next
        // tap from arriving before this one is done.
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                return !Screen.pointerReleasePending;
            }
        });
        Thread.sleep(50);
    }

    /** The table is set (the peer ready), the host taps "Bắt đầu"; returns the peer's deal. */
    static DataInputStream start(final Vector seats, Peer peer, int table) throws Exception {
        // Payload 1, table, 1 marks the peer ready; "Bắt đầu" is only tapped once the client has
        // seen that.
        peer.send(16, bytes(1, table, 1));
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                return ((Player) seats.elementAt(1)).ready;
            }
        });
        LobbyJobsTest.tap("Bắt đầu");
        return peer.await(20).getInputStream();
    }

    /** The peer's copy of a Tiến Lên play: "playerId:cards>nextId". */
    static String played(Peer peer) throws Exception {
        DataInputStream in = peer.await(21).getInputStream();
        // The first two bytes come before the player id; the payload is then id, card count,
        // cards, next player id.
        in.skipBytes(2);
        int id = in.readInt();
        byte[] cards = new byte[in.readByte()];
        in.readFully(cards);
        return id + ":" + list(cards) + ">" + in.readInt();
    }

    static Seat mine(Match m) {
        // seatOrder[0] is the index of the local user's seat.
        return (Seat) m.seats.elementAt(m.seatOrder[0]);
    }

    /** Taps the Tiến Lên hand card of this code on its uncovered left edge: raises or lowers it. */
    static void tapCard(Match m, int code) throws Exception {
        Vector cards = mine(m).cards;
        for (int i = 0; i < cards.size(); i++) {
            Card c = (Card) cards.elementAt(i);
            if (c.value == code) {
                // The card's left edge is at c.x - 27; the tap lands in the middle of the strip
                // the next card leaves uncovered, at most 27 wide. With a spacing of 20 that is
                // c.x - 17.
                click(c.x - 27 + Math.min(Seat.cardSpacing, 27) / 2, c.y);
                return;
            }
        }
        throw new AssertionError("no card " + code);
    }

    static void untilTurn(final Match m, final String centre) throws Exception {
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                // Both the turn and the centre cards must match, so a turn seen before the table's
                // cards update is not enough.
                return m.currentPlayer == MainController.user.id && centre.equals(list(m.handBytes));
            }
        });
    }

    static String bubble(String text) throws Exception {
        // Polls for up to about a second, then returns the bubbles anyway so a failed assertion
        // shows what was there.
        for (int i = 0; i < 20 && LobbyJobsTest.bubbles().indexOf(text) < 0; i++) {
            Thread.sleep(50);
        }
        return LobbyJobsTest.bubbles();
    }

    /** The Phỏm hand, card codes in slot order; a raised card has a ^. */
    static String hand(CardTable t) throws Exception {
        Card[] h = (Card[]) LobbyJobsTest.get(t, "handCards");
        int[] raised = (int[]) LobbyJobsTest.get(t, "cardSelected");
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < h.length && h[i].value != -1; i++) {
            // A slot with cardSelected 0 is a raised card; the hand ends at the first slot holding
            // -1.
            s.append(i > 0 ? "," : "").append(h[i].value).append(raised[i] == 0 ? "^" : "");
        }
        return s.toString();
    }

    /** Taps the Phỏm hand card of this code: raises it, or lowers a raised one. */
    static void raise(CardTable t, int code) throws Exception {
        Card[] h = (Card[]) LobbyJobsTest.get(t, "handCards");
        int i = 0;
        while (h[i].value != code) {
            i++;
        }
        Position anchor = (Position) LobbyJobsTest.get(t, "anchor");
        int selected = ((Integer) LobbyJobsTest.get(t, "selectedIndex")).intValue();
        // Hand cards sit 10 px apart and those right of the selected one are pushed 10 px further.
        // With i = 3 and selectedIndex 1 the tap is at anchor.x + 18.
        click(anchor.x + i * 10 + (i > selected ? 10 : 0) - 22, anchor.y - 20);
    }

    /** Waits until the Phỏm table's moving cards have landed. */
    static void settle(final CardTable t) throws Exception {
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                try {
                    return !((Boolean) LobbyJobsTest.get(t, "playedCardMoving")).booleanValue()
                            && !((Boolean) LobbyJobsTest.get(t, "flyingActive")).booleanValue()
                            && !((Boolean) LobbyJobsTest.get(t, "dealActive")).booleanValue();
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    static void untilMenu(final CardTable t, final String caption) throws Exception {
        LobbyJobsTest.until(new ClientHarness.Condition() {
            public boolean met() {
                return caption.equals(caption(t.leftCommand));
            }
        });
        // Waiting for the menu alone is not enough; a tap during a card animation could land on a
        // moving card.
        settle(t);
    }

    static String row(CardTable t, String field, int seat) throws Exception {
        return list(((int[][]) LobbyJobsTest.get(t, field))[seat]);
    }

    /** The alert the client shows, which the user closes. */
    static String alert() throws Exception {
        String text = LobbyJobsTest.message();
        // The overlay is closed so the next tap reaches the table, not the alert.
        Screen.clearOverlay();
        return text;
    }

    /** The peer's Phỏm discard, as all players get it: "nextId>discarderId:card@slot". */
    static String discard(Peer peer, CardTable t) throws Exception {
        DataInputStream in = peer.await(21).getInputStream();
        in.skipBytes(2);
        // After the two leading bytes: next player id, discarder id, card code, slot in the
        // discarder's row.
        String s = in.readInt() + ">" + in.readInt() + ":" + in.readByte() + "@" + in.readByte();
        settle(t);
        return s;
    }

    /** The peer draws a card from the stock and discards this one. */
    static void peerTurn(Peer peer, CardTable t, int card) throws Exception {
        // Message 63 draws from the stock; the client's echo is awaited before the discard so the
        // two stay in order.
        peer.send(63, bytes(1, 4));
        peer.await(63);
        peer.send(21, bytes(1, 4, card));
        discard(peer, t);
    }

    // --- the jobs --------------------------------------------------------------------------------

    // J25: Tiến Lên. The dealt hand shows; the 3♠ must lead the first game; the quick pick and
    // "Đánh" play, a lower or mixed selection is refused, "Bỏ lượt" passes; the peer sees each
    // play and the client sees the peer's; emptying the hand ends the game with its results.
    @Test
    public void tienLenIsPlayedToItsEnd() throws Exception {
        ClientHarness.login("i11a", "pw");
        final Match m = (Match) LobbyJobsTest.join(0, 4);
        Peer peer = LobbyJobsTest.seat("i11b", 0, 4);
        int me = MainController.user.id;
        try {
            // i11a: the 3♠, a straight 4..Q and a pair of 2s; i11b: the 3♣ and the 2♥ among others
            ClientHarness.server.stackDeck(new byte[] {0, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 49, 50,
                    1, 2, 3, 6, 7, 10, 11, 14, 15, 18, 19, 22, 51});
            // Read before the start so the win of the room's bet can be checked as a difference.
            long money = MainController.user.getMoney();
            start(m.seats, peer, 4);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return mine(m).cards != null && mine(m).cards.size() == 13;
                }
            });
            // The hand is shown sorted: the 3♠ (code 0) first, the 2 of code 50 last.
            assertEquals(0, ((Card) mine(m).cards.elementAt(0)).value);
            assertEquals(50, ((Card) mine(m).cards.elementAt(12)).value);

            Screen.tickables.removeAllElements();
            // The 4♣ alone is refused in the first game because the lead must hold the 3♠.
            tapCard(m, 5);
            LobbyJobsTest.tap("Đánh");
            assertTrue(bubble("3 bích").indexOf("Bạn bắt buộc phải đánh bài chứa con 3 bích.") >= 0);
            // Lowered again so the quick pick starts with nothing raised.
            tapCard(m, 5);
            LobbyJobsTest.tap("Chọn nhanh");
            assertEquals("0", list(mine(m).getSelectedCards()));
            LobbyJobsTest.tap("Đánh");
            assertEquals(me + ":0>" + peer.id, played(peer));

            // Payload 1, table, card count, cards: the peer plays its 2 of code 51.
            peer.send(21, bytes(1, 4, 1, 51));
            assertEquals(peer.id + ":51>" + me, played(peer));
            untilTurn(m, "51");
            assertEquals(12, mine(m).cards.size());
            Screen.tickables.removeAllElements();
            // Code 49 is a 2 too, but of a lower suit than 51, so it does not beat it.
            tapCard(m, 49);
            LobbyJobsTest.tap("Đánh");
            assertTrue(bubble("trên bàn").indexOf("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.") >= 0);
            tapCard(m, 5);
            assertEquals(-1, m.selectedType); // 4♣ and 2♣ are no hand: "Đánh" is not offered
            Thread.sleep(200);
            // The caption is shortened on screens narrower than 240 px.
            assertEquals(Screen.screenWidth >= 240 ? "Bỏ lượt" : "Bỏ", caption(m.rightCommand));
            LobbyJobsTest.tap("Chọn nhanh");
            assertEquals("", list(mine(m).getSelectedCards())); // nothing beats the 2♥
            LobbyJobsTest.tap(caption(m.rightCommand));
            assertEquals("Bạn có chắc muốn bỏ lượt?", LobbyJobsTest.message());
            MessageBox box = (MessageBox) Screen.overlay;
            assertEquals("Có", box.leftAction.caption);
            box.leftAction.execute();
            DataInputStream in = peer.await(49).getInputStream();
            in.skipBytes(2);
            assertEquals(me, in.readInt());
            assertEquals(peer.id, in.readInt());
            // With two players, a pass hands the lead back and clears the trick.
            assertTrue(in.readBoolean()); // a new trick

            peer.send(21, bytes(1, 4, 1, 1));
            assertEquals(peer.id + ":1>" + me, played(peer));
            untilTurn(m, "1");
            LobbyJobsTest.tap("Chọn nhanh");
            assertEquals("5", list(mine(m).getSelectedCards()));
            LobbyJobsTest.tap("Đánh");
            assertEquals(me + ":5>" + peer.id, played(peer));
            peer.send(49, bytes(1, 4));
            peer.await(49);
            // An empty centre means the client leads freely after the peer's pass.
            untilTurn(m, "");

            // With the 4♣ gone, codes 9..41 are nine consecutive ranks of one suit, which make a
            // straight (type 1).
            int[] straight = {9, 13, 17, 21, 25, 29, 33, 37, 41};
            for (int i = 0; i < straight.length; i++) {
                tapCard(m, straight[i]);
            }
            assertEquals(1, m.selectedType);
            LobbyJobsTest.tap("Đánh");
            assertEquals(me + ":9,13,17,21,25,29,33,37,41>" + peer.id, played(peer));
            peer.send(49, bytes(1, 4));
            peer.await(49);
            untilTurn(m, "");
            tapCard(m, 49);
            tapCard(m, 50);
            LobbyJobsTest.tap("Đánh");
            assertEquals(me + ":49,50>" + peer.id, played(peer));
            in = peer.await(51).getInputStream();
            in.skipBytes(2);
            assertEquals(me, in.readInt());
            assertEquals(0, in.readByte()); // first out

            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return "Tiếp tục".equals(caption(m.rightCommand));
                }
            });
            assertTrue(bubble("Tới 1").indexOf("Tới 1") >= 0);
            // The peer's 13 cards less the two it played.
            assertEquals(11, ((Vector) LobbyJobsTest.get(m, "extraCards")).size()); // the peer's cards
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return ((Seat) m.seats.elementAt(1)).getMoney() == 99900;
                }
            });
            assertEquals(money + 100, MainController.user.getMoney()); // the bet of room 1
            LobbyJobsTest.tap("Tiếp tục");
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return "Bắt đầu".equals(caption(m.rightCommand));
                }
            });
        } finally {
            LobbyJobsTest.close(peer);
        }
    }

    // J26: Phỏm. The dealt hand shows; "Nhận" draws, "Đánh" discards one card, "Ăn" eats the last
    // discard into a meld, "Hạ Phỏm" lays the melds down; each refusal the client's checks give;
    // the peer sees each step and the client the peer's, its card added to a laid meld too; once
    // every row of four discards is full, the results show.
    @Test
    public void phomIsPlayedToItsEnd() throws Exception {
        ClientHarness.login("i11a", "pw");
        final CardTable t = (CardTable) LobbyJobsTest.join(1, 4);
        Peer peer = LobbyJobsTest.seat("i11b", 1, 4);
        int me = MainController.user.id;
        try {
            // i11a: three J, 4♦ 5♦ for the 6♦ i11b discards, loose cards; then the stock in turn
            ClientHarness.server.stackDeck(new byte[] {1, 5, 14, 18, 33, 40, 41, 42, 51,
                    2, 3, 6, 7, 10, 11, 22, 30, 31, 44, 45, 48, 34, 49, 43, 15, 16});
            // Read before the start so the win of the room's bet can be checked as a difference.
            final long money = ((Player) t.players.elementAt(0)).getMoney();
            start(t.players, peer, 4);
            untilMenu(t, "Ăn");
            assertEquals("1,5,14,18,33,40,41,42,51", hand(t));
            assertEquals("Nhận", caption(t.rightCommand));

            // round 1: nothing to eat yet; draw; discard exactly one card
            LobbyJobsTest.tap("Ăn");
            // Eating needs at least two raised cards to make a meld with the discard.
            assertEquals("Nâng ít nhất 2 lá để ăn.", alert());
            LobbyJobsTest.tap("Nhận");
            DataInputStream in = peer.await(49).getInputStream();
            in.skipBytes(2);
            assertEquals(me, in.readInt()); // the peer sees the draw
            untilMenu(t, "Đánh");
            // The drawn 44 is placed in sorted order, not at the end.
            assertEquals("1,5,14,18,33,40,41,42,44,51", hand(t));
            LobbyJobsTest.tap("Đánh");
            assertEquals("Bạn chưa chọn bài.", alert());
            raise(t, 1);
            raise(t, 51);
            LobbyJobsTest.tap("Đánh");
            assertEquals("Bạn chỉ được đánh một lá.", alert());
            raise(t, 1);
            LobbyJobsTest.tap("Đánh");
            // The client's first discard fills slot 0 of its own row, and the turn passes to the
            // peer.
            assertEquals(peer.id + ">" + me + ":51@0", discard(peer, t));
            assertEquals("51", row(t, "playedCards", 0));
            assertEquals("1,5,14,18,33,40,41,42,44", hand(t));

            peer.send(63, bytes(1, 4));
            peer.await(63);
            peer.send(21, bytes(1, 4, 22));
            assertEquals(me + ">" + peer.id + ":22@0", discard(peer, t));
            untilMenu(t, "Ăn");
            assertEquals("22", row(t, "playedCards", 1));

            // round 2: the 6♦ makes no meld with 4♦ and a J, it does with 4♦ 5♦; an eaten meld
            // can't be broken by a discard
            raise(t, 14);
            raise(t, 40);
            LobbyJobsTest.tap("Ăn");
            assertEquals("Không phải là phỏm.", alert());
            raise(t, 40);
            raise(t, 18);
            LobbyJobsTest.tap("Ăn");
            in = peer.await(64).getInputStream();
            in.skipBytes(6);
            assertTrue(in.readBoolean());
            assertEquals(2, in.readByte()); // the peer sees the eat
            untilMenu(t, "Đánh");
            // The eaten meld is kept at the end of the hand, the eaten card last.
            assertEquals("1,5,33,40,41,42,44,18,14,22", hand(t));
            assertEquals("22", row(t, "eatenValues", 0));
            // The eaten card leaves the peer's discard row.
            assertEquals("", row(t, "playedCards", 1));
            raise(t, 14);
            LobbyJobsTest.tap("Đánh");
            assertEquals("Nếu đánh lá này bạn sẽ phá phỏm", alert());
            raise(t, 14);
            raise(t, 33);
            LobbyJobsTest.tap("Đánh");
            assertEquals(peer.id + ">" + me + ":33@1", discard(peer, t));
            peerTurn(peer, t, 30);

            // round 3
            LobbyJobsTest.tap("Nhận");
            untilMenu(t, "Đánh");
            raise(t, 1);
            LobbyJobsTest.tap("Đánh");
            assertEquals(peer.id + ">" + me + ":1@2", discard(peer, t));
            peerTurn(peer, t, 31);
            assertEquals("30,31", row(t, "playedCards", 1));

            // round 4: the fourth J joins its meld; lay down, then discard
            LobbyJobsTest.tap("Nhận");
            // Drawing the fourth J of the meld turns the left command into "Hạ Phỏm".
            untilMenu(t, "Hạ Phỏm");
            LobbyJobsTest.tap("Hạ Phỏm");
            in = peer.await(65).getInputStream();
            in.skipBytes(6);
            assertTrue(in.readBoolean());
            // The rest of the message is the laid cards, melds split by -1.
            in.skipBytes(17);
            byte[] melds = new byte[in.available()];
            in.readFully(melds);
            assertEquals("40,41,42,43,-1,18,14,22", list(melds)); // the peer sees the melds
            untilMenu(t, "Đánh");
            // The client's own row keeps the melds without the -1 separator.
            assertEquals("40,41,42,43,18,14,22", row(t, "meldCards", 0));
            assertEquals("5,34,44", hand(t));
            raise(t, 44);
            LobbyJobsTest.tap("Đánh");
            discard(peer, t);

            // the peer lays down, adds its drawn 4♠ to a meld and discards; my row of four is full,
            // so the turn passes over me to the peer, whose fourth discard ends the round
            peer.send(63, bytes(1, 4));
            peer.await(63);
            // Two melds for the peer, split by -1 as the client sends them.
            peer.send(65, bytes(1, 4, 2, 6, 10, -1, 3, 7, 11));
            peer.await(65);
            // The peer adds its drawn card to the meld 3, 7, 11; the payload is that meld with the
            // card.
            peer.send(67, bytes(1, 4, 3, 7, 11, 15));
            peer.await(67);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    try {
                        return row(t, "meldCards", 1).equals("2,6,10,3,7,11,15");
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            peer.send(21, bytes(1, 4, 45));
            // The client's row of four discards is full, so the next player after the peer is the
            // peer itself.
            assertEquals(peer.id + ">" + peer.id + ":45@2", discard(peer, t));
            peerTurn(peer, t, 16);
            peer.await(51);
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return ((Player) t.players.elementAt(0)).getMoney() == money + 100; // the bet of room 1
                }
            });
            assertEquals("0,1", list((int[]) LobbyJobsTest.get(t, "roundResults"))); // i11a first: 11 points to 26
            assertEquals(0, ((Integer) LobbyJobsTest.get(t, "focusSeat")).intValue());
            // The cards each player holds unlaid at the end are shown as its bottom cards.
            assertEquals("5,34", row(t, "bottomCards", 0));
            assertEquals("48,49", row(t, "bottomCards", 1));
            assertEquals("Tiếp tục", caption(t.leftCommand));
            LobbyJobsTest.tap("Tiếp tục");
            LobbyJobsTest.until(new ClientHarness.Condition() {
                public boolean met() {
                    return "Bắt đầu".equals(caption(t.leftCommand));
                }
            });
        } finally {
            LobbyJobsTest.close(peer);
        }
    }

    // Phỏm's meld checks, as "Ăn" runs them on the raised cards with the eaten one (-1 empty).
    @Test
    public void phomMeldsAreThreeOfARankOrARunOfOneSuit() throws Exception {
        ClientHarness.start();
        CardTable t = new CardTable();
        // same rank
        assertTrue(meld(t, "isSameRankSet", 40, 41, 42));
        // Order and -1 gaps among the six slots don't matter.
        assertTrue(meld(t, "isSameRankSet", 43, 40, -1, 42, 41));
        assertFalse(meld(t, "isSameRankSet", 40, 41));
        assertFalse(meld(t, "isSameRankSet", 40, 41, 45));
        assertFalse(meld(t, "isStraight", 40, 41, 42));
        // consecutive ranks of one suit, the ace low
        assertTrue(meld(t, "isStraight", 22, 14, 18));
        assertTrue(meld(t, "isStraight", 2, 6, 10, 14, -1));
        assertFalse(meld(t, "isStraight", 14, 18));
        assertFalse(meld(t, "isStraight", 14, 19, 22)); // suits mixed
        assertFalse(meld(t, "isStraight", 14, 18, 26)); // a gap
        // The ace is low only: a King, then an ace, is no run.
        assertFalse(meld(t, "isStraight", 44, 48, 0)); // Q K A does not go round
        assertFalse(meld(t, "isSameRankSet", 14, 18, 22));
    }

    static boolean meld(CardTable t, String check, int... cards) throws Exception {
        int[] six = {-1, -1, -1, -1, -1, -1};
        // The checks take six slots, unused ones -1, as "Ăn" passes them.
        System.arraycopy(cards, 0, six, 0, cards.length);
        // The checks are reached by reflection and made accessible before the call.
        Method m = CardTable.class.getDeclaredMethod(check, int[].class);
        m.setAccessible(true);
        return ((Boolean) m.invoke(t, six)).booleanValue();
    }
}
