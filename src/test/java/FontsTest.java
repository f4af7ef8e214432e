import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FontsTest {

    // Glyphs for 'a', 'b', 'c' and ' ', 5, 6, 7 and 3 px wide; measuring never touches the image.
    private final Fonts font = new Fonts(null, new int[] { 0, 5, 11, 18 }, new byte[] { 5, 6, 7, 3 }, "abc ");

    @Test
    public void aStringIsAsWideAsItsGlyphs() {
        assertEquals(5 + 6 + 3 + 7 + 5, font.stringWidth("ab ca"));
    }

    // "ab ab" is exactly 25 px, so it fits; the space where the line breaks is dropped.
    @Test
    public void wrapBreaksAtTheLastSpaceThatFits() {
        assertArrayEquals(new String[] { "ab ab", "ab" }, font.wrap("ab ab ab", 25));
        // At 24 px "ab ab" (25) no longer fits, so each "ab" (11 px) takes its own line.
        assertArrayEquals(new String[] { "ab", "ab", "ab" }, font.wrap("ab ab ab", 24));
    }

    @Test
    public void wrapCutsAWordWiderThanTheLine() {
        // "cccc" is 28 px with no space. Two c's (14) fit in 15, a third (21) does not.
        assertArrayEquals(new String[] { "cc", "cc" }, font.wrap("cccc", 15));
    }

    // A char the font lacks takes the room of a space.
    @Test
    public void aCharTheFontLacksCountsAsASpace() {
        assertEquals(5 + 3 + 6, font.stringWidth("a?b"));
        // "a?b" has no space, so it is cut: "a?" takes 8 px and fits, "a?b" takes 14.
        assertArrayEquals(new String[] { "a?", "b" }, font.wrap("a?b", 9));
    }
}
