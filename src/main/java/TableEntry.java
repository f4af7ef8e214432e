/**
 * Formatted text for the bet is built on first request and cached afterwards.
 */
public final class TableEntry {
    /**
     * tableId and playerCount are bytes, so values above 127 read back negative.
     */
    public byte tableId;
    public byte playerCount;
    public boolean locked;
    public int bet;
    private String betText;

    public final String getBetText() {
        // Later changes to the bet are not reflected once the text is cached.
        if (this.betText == null) {
            this.betText = MathUtil.formatMoney(this.bet);
        }
        return this.betText;
    }
}
