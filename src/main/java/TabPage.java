/**
 * One tab of an ItemSelector: the title button and the list shown while the tab is selected.
 */
public final class TabPage implements TabContent {

    /**
     * The list shown under the tab
     */
    private ItemList list;
    /**
     * The title button, placed at the invoker's position
     */
    private ScreenRect button;

    private String fullTitle;
    private String title;

    /**
     * Title is cut to its first 10 characters for display; the full text is kept too. A null title
     * throws.
     */
    public TabPage(ItemSelector invoker, String title) {
        // A title of exactly 10 characters is kept whole, as the cut only applies above 10.
        if (title.length() > 10) {
            this.title = title.substring(0, 10);
        } else {
            this.title = title;
        }
        // The full title is stored uncut even when it is short, so the two may be the same string.
        this.fullTitle = title;

        // The title button starts 80 by 30 at the invoker's position; the list takes the invoker's
        // whole bounds.
        this.button = new ScreenRect(invoker.x, invoker.y, 80, 30);
        this.list = new ItemList(invoker.x, invoker.y, invoker.width, invoker.height);

        // Top margin of 25 leaves room for the title button above the items.
        this.list.topMargin = 25;
        this.list.bottomMargin = 4;
        this.list.leftMargin = GameColors.margin;
        this.list.rightMargin = GameColors.margin;
    }

    /**
     * Size, get and clear go straight to the list, so indexes follow the list's item order.
     */
    public final int size() {
        return this.list.getItemCount();
    }

    public final void add(Widget item) {
        // Layout is redone after each added item.
        this.list.addItem(item);
        this.list.setLayout(1);
    }

    public final Widget get(int index) {
        return this.list.getItem(index);
    }

    /**
     * Unlike add, clear does not call setLayout again.
     */
    public final void clear() {
        this.list.clear();
    }

    /**
     * The argument is ignored; this always turns on endless scrolling.
     */
    public final void setEnabled(boolean enabled) {
        this.list.endless = true;
    }

    /**
     * Static accessors give other classes the private list, button and titles.
     */
    static ItemList getList(TabPage m) {
        return m.list;
    }

    static ScreenRect getButton(TabPage m) {
        return m.button;
    }

    static String getFullTitle(TabPage m) {
        return m.fullTitle;
    }

    static String getTitle(TabPage m) {
        return m.title;
    }
}
