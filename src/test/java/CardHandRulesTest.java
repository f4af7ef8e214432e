import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Tiến Lên rules on hands of Cards. A card code is rank * 4 + suit: rank 0 is the 3, rank 12 the
 * 2 (codes 48-51).
 */
public class CardHandRulesTest {

    /**
     * A card's code is rank * 4 + suit, so suit breaks ties inside a rank: code(12, 0) is 48, the
     * lowest 2, and code(11, 3) is 47, the highest ace.
     */
    private static int code(int rank, int suit) {
        return rank * 4 + suit;
    }

    // The cards a player raises, read back sorted as Seat.getSelectedCards hands them to the rules.
    private static byte[] play(int[] codes) {
        // Each code goes through a Card and is read back from its value, then sorted, so the rules
        // get the bytes in the same form and order as a player's raised cards.
        byte[] data = new byte[codes.length];
        for (int i = 0; i < codes.length; i++) {
            data[i] = new Card((byte) codes[i]).value;
        }
        CardHandRules.sortCards(data);
        return data;
    }

    /**
     * The tests below expect these type codes: 0 single, 1 straight, 2 pair, 3 triple, 4 three
     * running pairs, 5 four running pairs, 6 four of a kind, and -1 for no valid hand.
     */
    private static byte type(byte[] play) {
        return CardHandRules.getHandType(play);
    }

    private static boolean beats(byte[] play, byte[] table) {
        // canBeat takes each hand with its own type, so both are typed here first and the rules
        // never retype them.
        return CardHandRules.canBeat(play, type(play), table, type(table));
    }

    @Test
    public void singleIsAnyOneCard() {
        assertEquals(0, type(play(new int[] {code(5, 2)})));
    }

    @Test
    public void higherSingleBeatsAndLowerDoesNot() {
        byte[] table = play(new int[] {code(7, 1)});
        // Inside one rank the suit decides: 31 beats 29, but 28 does not.
        assertTrue(beats(play(new int[] {code(7, 3)}), table));
        assertFalse(beats(play(new int[] {code(7, 0)}), table));
    }

    @Test
    public void twoIsTheHighestSingle() {
        byte[] ace = play(new int[] {code(11, 3)});
        // 48, the lowest 2, still beats 47, the highest ace, so rank outranks suit for any single.
        assertTrue(beats(play(new int[] {code(12, 0)}), ace));
        assertFalse(beats(ace, play(new int[] {code(12, 0)})));
    }

    @Test
    public void pairNeedsTwoCardsOfOneRank() {
        assertEquals(2, type(play(new int[] {code(4, 0), code(4, 3)})));
        assertEquals(-1, type(play(new int[] {code(4, 0), code(5, 0)})));
    }

    @Test
    public void pairIsBeatenByTheHigherTopCard() {
        byte[] table = play(new int[] {code(6, 0), code(6, 2)});
        // Pairs compare by their higher card: 27 tops the table's 26, while the rank 3 pair tops
        // out at 15.
        assertTrue(beats(play(new int[] {code(6, 1), code(6, 3)}), table));
        assertFalse(beats(play(new int[] {code(3, 0), code(3, 3)}), table));
    }

    @Test
    public void tripleNeedsThreeCardsOfOneRank() {
        assertEquals(3, type(play(new int[] {code(9, 0), code(9, 1), code(9, 2)})));
        assertEquals(-1, type(play(new int[] {code(9, 0), code(9, 1), code(10, 2)})));
    }

    @Test
    public void tripleOnlyBeatsAHigherTriple() {
        byte[] table = play(new int[] {code(2, 0), code(2, 1), code(2, 2)});
        assertTrue(beats(play(new int[] {code(8, 0), code(8, 1), code(8, 3)}), table));
        assertFalse(beats(play(new int[] {code(1, 0), code(1, 1), code(1, 3)}), table));
    }

    @Test
    public void straightIsThreeOrMoreConsecutiveRanks() {
        assertEquals(1, type(play(new int[] {code(3, 0), code(4, 2), code(5, 1)})));
        assertEquals(-1, type(play(new int[] {code(3, 0), code(4, 2), code(6, 1)})));
    }

    @Test
    public void straightCannotEndOnATwo() {
        // The codes 40, 45 and 50 run ranks 10 to 12; the run is consecutive but ends on a 2, so
        // it is typed -1.
        assertEquals(-1, type(play(new int[] {code(10, 0), code(11, 1), code(12, 2)})));
    }

    @Test
    public void straightBeatsOnlyAHigherStraightOfTheSameLength() {
        byte[] table = play(new int[] {code(3, 0), code(4, 0), code(5, 0)});
        // Same length, and the play's top card 23 beats the table's 20, even though the lower two
        // cards share ranks with it.
        assertTrue(beats(play(new int[] {code(3, 1), code(4, 1), code(5, 3)}), table));
        // A four-card straight is higher, but its length differs from the table's three, so it
        // cannot beat.
        assertFalse(beats(play(new int[] {code(4, 1), code(5, 1), code(6, 1), code(7, 1)}), table));
    }

    @Test
    public void fourOfAKindNeedsFourCardsOfOneRank() {
        assertEquals(6, type(play(new int[] {code(7, 0), code(7, 1), code(7, 2), code(7, 3)})));
        assertEquals(-1, type(play(new int[] {code(7, 0), code(7, 1), code(7, 2), code(8, 3)})));
    }

    @Test
    public void fourOfAKindBeatsOnlyALowerOne() {
        byte[] table = play(new int[] {code(7, 0), code(7, 1), code(7, 2), code(7, 3)});
        assertTrue(beats(play(new int[] {code(9, 0), code(9, 1), code(9, 2), code(9, 3)}), table));
        assertFalse(beats(play(new int[] {code(5, 0), code(5, 1), code(5, 2), code(5, 3)}), table));
    }

    @Test
    public void fourConsecutivePairsChopFourOfAKindButThreePairsDoNot() {
        byte[] table = play(new int[] {code(7, 0), code(7, 1), code(7, 2), code(7, 3)});
        byte[] fourPairs = play(new int[] {code(1, 0), code(1, 1), code(2, 0), code(2, 1), code(3, 0), code(3, 1), code(4, 0), code(4, 1)});
        byte[] threePairs = play(new int[] {code(1, 0), code(1, 1), code(2, 0), code(2, 1), code(3, 0), code(3, 1)});
        assertEquals(5, type(fourPairs));
        assertTrue(beats(fourPairs, table));
        assertFalse(beats(threePairs, table));
    }

    @Test
    public void threeConsecutivePairsAreRecognised() {
        assertEquals(4, type(play(new int[] {code(2, 0), code(2, 1), code(3, 0), code(3, 2), code(4, 1), code(4, 3)})));
        assertEquals(-1, type(play(new int[] {code(2, 0), code(2, 1), code(3, 0), code(3, 2), code(5, 1), code(5, 3)})));
    }

    @Test
    public void fourOfAKindChopsATwo() {
        byte[] two = play(new int[] {code(12, 1)});
        assertTrue(beats(play(new int[] {code(0, 0), code(0, 1), code(0, 2), code(0, 3)}), two));
        // The same four of a kind fails against 47, a single ace, so the chop applies to a 2 and
        // not to any high single.
        assertFalse(beats(play(new int[] {code(0, 0), code(0, 1), code(0, 2), code(0, 3)}), play(new int[] {code(11, 3)})));
    }

    @Test
    public void threeConsecutivePairsChopASingleTwoButNotAPairOfTwos() {
        byte[] pairs = play(new int[] {code(2, 0), code(2, 1), code(3, 0), code(3, 2), code(4, 1), code(4, 3)});
        assertTrue(beats(pairs, play(new int[] {code(12, 0)})));
        assertFalse(beats(pairs, play(new int[] {code(12, 0), code(12, 3)})));
    }

    @Test
    public void anyValidHandLeadsAnEmptyTable() {
        byte[] straight = play(new int[] {code(3, 0), code(4, 2), code(5, 1)});
        // An empty table is passed with type -1 directly rather than through getHandType, and any
        // typed play leads it.
        assertTrue(CardHandRules.canBeat(straight, type(straight), new byte[0], (byte) -1));
    }

    @Test
    public void aHandOfAnotherKindDoesNotBeat() {
        assertFalse(beats(play(new int[] {code(5, 0), code(5, 1)}), play(new int[] {code(4, 3)})));
    }

    @Test
    public void threePairsBeatOnlyHigherThreePairs() {
        byte[] table = play(new int[] {code(2, 0), code(2, 1), code(3, 0), code(3, 1), code(4, 0), code(4, 1)});
        assertTrue(beats(play(new int[] {code(3, 2), code(3, 3), code(4, 2), code(4, 3), code(5, 0), code(5, 1)}), table));
        // Pairs of the same three ranks still beat when the top card is higher: 19 against 17.
        assertTrue(beats(play(new int[] {code(2, 2), code(2, 3), code(3, 2), code(3, 3), code(4, 2), code(4, 3)}), table));
        assertFalse(beats(play(new int[] {code(1, 0), code(1, 1), code(2, 2), code(2, 3), code(3, 2), code(3, 3)}), table));
    }

    @Test
    public void fourOfAKindAndFourPairsChopThreePairs() {
        byte[] table = play(new int[] {code(8, 0), code(8, 1), code(9, 0), code(9, 1), code(10, 0), code(10, 1)});
        assertTrue(beats(play(new int[] {code(0, 0), code(0, 1), code(0, 2), code(0, 3)}), table));
        assertTrue(beats(play(new int[] {code(1, 0), code(1, 1), code(2, 0), code(2, 1), code(3, 0), code(3, 1), code(4, 0), code(4, 1)}), table));
        assertFalse(beats(play(new int[] {code(11, 0), code(11, 1), code(11, 2)}), table));
    }

    @Test
    public void fourPairsBeatOnlyHigherFourPairs() {
        byte[] table = play(new int[] {code(1, 0), code(1, 1), code(2, 0), code(2, 1), code(3, 0), code(3, 1), code(4, 0), code(4, 1)});
        assertTrue(beats(play(new int[] {code(2, 2), code(2, 3), code(3, 2), code(3, 3), code(4, 2), code(4, 3), code(5, 0), code(5, 1)}), table));
        // Ranks 0 to 3 top out at 15, below the table's 19, so a lower run of four pairs loses.
        assertFalse(beats(play(new int[] {code(0, 0), code(0, 1), code(1, 2), code(1, 3), code(2, 2), code(2, 3), code(3, 2), code(3, 3)}), table));
    }

    @Test
    public void aPairOfTwosIsChoppedByFourOfAKindOrFourPairs() {
        byte[] twos = play(new int[] {code(12, 0), code(12, 1)});
        assertTrue(beats(play(new int[] {code(5, 0), code(5, 1), code(5, 2), code(5, 3)}), twos));
        assertTrue(beats(play(new int[] {code(1, 0), code(1, 1), code(2, 0), code(2, 1), code(3, 0), code(3, 1), code(4, 0), code(4, 1)}), twos));
        // The chop of a pair reaches only a pair of 2s; a pair of aces is not beaten by four of a
        // kind.
        assertFalse(beats(play(new int[] {code(5, 0), code(5, 1), code(5, 2), code(5, 3)}), play(new int[] {code(11, 0), code(11, 1)})));
    }

    // "Chọn nhanh": the suggestion is raised in the hand, and is a play that beats the table.
    private static Seat hand(int[] codes) {
        // A Seat holding the given cards, with none of them raised.
        Seat seat = new Seat();
        seat.cards = new Vector();
        for (int i = 0; i < codes.length; i++) {
            seat.cards.addElement(new Card((byte) codes[i]));
        }
        return seat;
    }

    private static byte[] suggest(Seat seat, byte[] table) {
        // suggestCards raises the chosen cards in the seat, and getSelectedCards reads them back
        // sorted, as in play.
        CardHandRules.suggestCards(table, seat);
        return seat.getSelectedCards();
    }

    @Test
    public void quickPickSuggestsAPlayThatBeatsTheTable() {
        int[] codes = {code(0, 1), code(2, 0), code(3, 1), code(4, 2), code(5, 0), code(7, 0), code(7, 2), code(9, 3), code(12, 1)};
        byte[][] tables = {
            new byte[0],
            play(new int[] {code(4, 3)}),
            play(new int[] {code(6, 0), code(6, 1)}),
            play(new int[] {code(1, 0), code(2, 1), code(3, 0)}),
            play(new int[] {code(12, 3)}),
        };
        // Each expected string lists the suggested codes, traced from the hand 1, 8, 13, 18, 20,
        // 28, 30, 39, 49: an empty table gets the lowest card, 1; a single 19 gets 20, the lowest
        // single above it; the pair 24, 25 gets the rank 7 pair 28, 30; the straight 4, 9, 12 (top
        // 12) gets 8, 13, 18; the single 2 at 51 gets nothing, since 49 is below it and the hand
        // holds no chop.
        String[] expected = {"1", "20", "28,30", "8,13,18", ""};
        for (int i = 0; i < tables.length; i++) {
            byte[] picked = suggest(hand(codes), tables[i]);
            StringBuffer b = new StringBuffer();
            for (int k = 0; k < picked.length; k++) {
                b.append(k > 0 ? "," : "").append(picked[k]);
            }
            assertEquals(expected[i], b.toString());
            // Each non-empty pick must also pass canBeat itself; an empty table is typed -1 here
            // for the same reason as in the lead test.
            if (picked.length > 0) {
                assertTrue(CardHandRules.canBeat(picked, type(picked), tables[i], tables[i].length == 0 ? -1 : type(tables[i])));
            }
        }
    }

    // Against a four of a kind, with a raised King lifting the card to beat: no four of a kind is
    // above it, and the four running pairs are what is suggested.
    @Test
    public void quickPickOffersFourPairsOverAFourOfAKind() {
        // Index 8 is code(10, 0), the King raised below; the rest are pairs of ranks 5 to 8.
        Seat seat = hand(new int[] {code(5, 0), code(5, 1), code(6, 0), code(6, 1), code(7, 0), code(7, 1), code(8, 0), code(8, 1), code(10, 0)});
        ((Card) seat.cards.elementAt(8)).select();
        // A four of a kind of rank 2, codes 8 to 11.
        byte[] table = play(new int[] {code(2, 0), code(2, 1), code(2, 2), code(2, 3)});
        byte[] picked = suggest(seat, table);
        // Eight cards means the four running pairs, ranks 5 to 8, were picked and the raised King
        // was left out.
        assertEquals(8, picked.length);
        assertTrue(CardHandRules.canBeat(picked, type(picked), table, type(table)));
    }

    private static Vector dealt(int[] codes) {
        Vector hand = new Vector();
        for (int i = 0; i < codes.length; i++) {
            hand.addElement(new Card((byte) codes[i]));
        }
        return hand;
    }

    @Test
    public void aDragonSixPairsOrFiveRunningPairsWinAtOnce() {
        // The four hands read as: codes 0 to 45 one per rank 0 to 11, plus 50; six pairs of ranks
        // 0, 2, 4, 6, 8 and 10; five running pairs of ranks 2 to 6 with three loose cards; and
        // ranks 0 to 10 with 49 and 50, two 2s and no ace.
        assertTrue(CardHandRules.isWinningHand(dealt(new int[] {0, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 50}), false));
        assertTrue(CardHandRules.isWinningHand(dealt(new int[] {0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 50}), false));
        assertTrue(CardHandRules.isWinningHand(dealt(new int[] {0, 8, 9, 12, 13, 16, 18, 20, 22, 24, 26, 40, 50}), false));
        assertFalse(CardHandRules.isWinningHand(dealt(new int[] {0, 5, 9, 13, 17, 21, 25, 29, 33, 37, 41, 49, 50}), false));
    }

    @Test
    public void aDealtHandOfFourTwosWinsAtOnce() {
        Vector hand = new Vector();
        // Codes 48 to 51 are all four 2s; the other nine cards are loose.
        int[] codes = {0, 5, 9, 14, 18, 22, 27, 31, 35, 48, 49, 50, 51};
        for (int i = 0; i < codes.length; i++) {
            hand.addElement(new Card((byte) codes[i]));
        }
        assertTrue(CardHandRules.isWinningHand(hand, false));
        // Index 9 held 48; putting the ace 47 in its place leaves three 2s, and the hand no longer
        // wins.
        hand.setElementAt(new Card((byte) 47), 9);
        assertFalse(CardHandRules.isWinningHand(hand, false));
    }
}
