/**
 * Collection of widgets for a tab, with size, add, indexed get, clear and enabled toggling.
 */
public interface TabContent
{
    int size();

    void add(Widget widget);

    void clear();

    Widget get(int id);

    void setEnabled(boolean b);
}
