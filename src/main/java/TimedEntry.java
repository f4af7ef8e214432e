/**
 * Formatted text for the time is built on first request and cached afterwards.
 */
public final class TimedEntry {
    public byte kind;
    public byte level;
    public boolean flag;
    public int time;
    private String text;

    public final String getText() {
        // Later changes to the time are not reflected once the text is cached.
        if (this.text == null) {
            this.text = MathUtil.formatMoney(this.time);
        }
        return this.text;
    }
}
