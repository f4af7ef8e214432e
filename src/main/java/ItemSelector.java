/*
 * Keeps the tab pages and the selected one, and forwards focus, key, pointer, animation and
 * painting calls to the selected page's list, returning -1, null or false when no tab is selected.
 * Key states 4 and 6 and taps on a tab button change the selection and run listener. Key states 2
 * and 8 go to the page list only while its focus can still move, so the caller receives the key at
 * either end. paint sets each tab button's x and width, and onPointerReleased hit-tests those
 * bounds, so taps use the layout from the last paint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Tab strip: each element of tabs is a TabPage whose button is a tab and whose list is shown
 * when that tab is selected. The first item added becomes the selected tab.
 */
public final class ItemSelector extends ItemList{
    /**
     * Holds TabContent items, but paint, the key handlers and pointer release cast each one to
     * TabPage.
     */
    private Vector tabs;
    /**
     * Null means no tab is selected, and every forwarding method checks it before touching a page
     * list.
     */
    private TabPage selectedTab;
    /**
     * Run after a selection change made by key states 4 or 6 or by a tap on a tab, but not by
     * setSelectedIndex, addItem or removeTab.
     */
    public Action listener;
    /**
     * Position of selectedTab in tabs; it is 0 when the selection was cleared by removeTab.
     */
    private int selectedIndex;

    public ItemSelector(int x, int y, int width, int height){
        super(x, y, width, height);
        selectedTab = null;
        tabs = new Vector();
    }

    public ItemSelector(){
        super(0, 0, Screen.screenWidth, Screen.screenHeight);
        selectedTab = null;
        tabs = new Vector();
    }
    
    /**
     * An item added while no tab is selected (the first one, or after the selected first tab was
     * removed) becomes the selected tab. Later items are only appended and do not move the
     * selection.
     */
    public final void addItem(String title){
        if(selectedTab == null){
            selectedTab = new TabPage(this, title);
            tabs.addElement(selectedTab);
            selectedIndex = tabs.size() - 1;
        } else {
            tabs.addElement(new TabPage(this, title));
        }
    }

    /**
     * The first item added is cast to TabPage, so a TabContent that is not a TabPage throws
     * ClassCastException here. Later items are only cast when they are selected or painted.
     */
    public final void addItem(TabContent navigator){
        if(selectedTab == null){
            selectedTab = (TabPage)navigator;
            tabs.addElement(selectedTab);
            selectedIndex = tabs.size() - 1;
        } else {
            tabs.addElement(navigator);
        }
    }

    /**
     * When the selected tab is removed, the selection steps back one tab. If it was at index 0 the
     * selection becomes null, even when other tabs remain. A tab removed before the selected one
     * moves selectedIndex back with it.
     */
    public final void removeTab(TabContent item){
        if(selectedTab == item){
            if(selectedIndex > 0){
                // Example: the selected tab at index 2 is removed, so the tab at index 1 becomes
                // selected, and indexOf after removal still gives 1.
                selectedTab = (TabPage)tabs.elementAt(--selectedIndex);
            } else {
                selectedTab = null;
                selectedIndex = 0;
            }
        }
        // Recomputing the index with indexOf after removal keeps it matching selectedTab's new
        // position.
        tabs.removeElement(item);
        if(selectedTab != null)
            selectedIndex = tabs.indexOf(selectedTab);
    }

    /**
     * A press of key state 4 or 6 clears its flag, so one press moves exactly one tab and returns
     * true.
     */
    public final boolean handleKeys(){
        if(Screen.keyPressedState[4]){
            Screen.keyPressedState[4] = false;
            // Wraps backwards: with 3 tabs at index 0, the index becomes -1 and then 2.
            selectedIndex--;
            if(selectedIndex < 0)
                selectedIndex = tabs.size() - 1;
            selectedTab = (TabPage)tabs.elementAt(selectedIndex);
            if(listener != null)
                listener.execute();
            return true;
        }
        if(Screen.keyPressedState[6]){
            Screen.keyPressedState[6] = false;
            // Wraps forwards: with 3 tabs at index 2, the index becomes 3 and then 0.
            selectedIndex++;
            if(selectedIndex > tabs.size() - 1)
                selectedIndex = 0;
            selectedTab = (TabPage)tabs.elementAt(selectedIndex);
            if(listener != null)
                listener.execute();
            return true;
        }
        if(Screen.keyPressedState[2]){
            if(selectedTab != null){
                // At the first item the key is not consumed, so the caller can move focus out of
                // the selector.
                if(TabPage.getList(selectedTab).getFocusedIndex() <= 0)
                    return false;
                else
                    return TabPage.getList(selectedTab).handleKeys();
            } else {
                return false;
            }
        }
        
        if(Screen.keyPressedState[8]){
            if(selectedTab != null){
                // Compares against the page's size: with 5 items and focus on index 4, this
                // returns false and the key is left to the caller.
                if(TabPage.getList(selectedTab).getFocusedIndex() >= selectedTab.size() - 1)
                    return false;
                else
                    return TabPage.getList(selectedTab).handleKeys();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public final int moveFocus(boolean forward, int startIndex, int step){
        if(selectedTab != null)
            return TabPage.getList(selectedTab).moveFocus(forward, startIndex, step);
        else
            return -1;
    }

    public final int getFocusedIndex(){
        if(selectedTab != null)
            return TabPage.getList(selectedTab).getFocusedIndex();
        else
            return -1;
    }

    /**
     * Widgets go to the selected tab's page; with no tab selected the widget is silently dropped.
     */
    public final void addItem(Widget item){
        if(!tabs.isEmpty() && selectedTab != null){
            selectedTab.add(item);
        }
    }

    public final Widget getFocusedItem(){
        if(selectedTab != null)
            return TabPage.getList(selectedTab).getFocusedItem();
        else
            return null;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the tabs.
     */
    public final TabContent getTab(int index){
        return (TabContent) tabs.elementAt(index);
    }

    /**
     * Unlike the other accessors, this reads tabs directly and throws when there are no tabs.
     */
    public final TabContent getSelectedTab(){
        return (TabContent) tabs.elementAt(selectedIndex);
    }

    public final int getSelectedIndex(){
        return selectedIndex;
    }

    /**
     * Out-of-range indexes are ignored, and a valid one changes the selection without running
     * listener.
     */
    public final void setSelectedIndex(int index){
        if(index >= 0 && index < tabs.size()){
            selectedIndex = index;
            selectedTab = (TabPage)tabs.elementAt(index);
        }
    }

    /**
     * Tabs are laid out left to right from GameColors.tabStartX with a 1px gap. The selected tab uses
     * the full title, and other tabs use the short title. Widths are text width plus 6, which
     * leaves 3px padding on each side to match the text offset of +3.
     */
    public final void paint(Graphics g){
        int tabX = GameColors.tabStartX;
        for(int index = 0; index < tabs.size(); index++){
            TabPage tab = (TabPage)tabs.elementAt(index);
            TabPage.getButton(tab).x = tabX;
            if(index == selectedIndex){
                TabPage.getButton(tab).size.width = Fonts.font.stringWidth(TabPage.getFullTitle(tab)) + 6;
                // Only the selected last tab is shifted left so its full title fits; e.g. with a
                // right edge at 176, a tab at 150 with width 40 moves to 136.
                if(selectedIndex == tabs.size() - 1 && TabPage.getButton(tab).x + TabPage.getButton(tab).size.width > x + width)
                    TabPage.getButton(tab).x = (x + width) - TabPage.getButton(tab).size.width;
                g.setColor(GameColors.panelColor);
                g.fillRoundRect(TabPage.getButton(tab).x, TabPage.getButton(tab).y, TabPage.getButton(tab).getWidth(), TabPage.getButton(tab).getHeight(), 5, 5);
                if(enabled){
                    g.setColor(0xffffff);
                    g.drawRoundRect(TabPage.getButton(tab).x, TabPage.getButton(tab).y, TabPage.getButton(tab).getWidth(), TabPage.getButton(tab).getHeight(), 5, 5);
                    g.setColor(0);
                    g.drawRoundRect(TabPage.getButton(tab).x - 1, TabPage.getButton(tab).y - 1, TabPage.getButton(tab).getWidth() + 2, TabPage.getButton(tab).getHeight() + 2, 5, 5);
                }
                Fonts.font.drawString(g, TabPage.getFullTitle(tab), TabPage.getButton(tab).x + 3, TabPage.getButton(tab).y + 4, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0x7c7676);
                TabPage.getButton(tab).size.width = Fonts.font.stringWidth(TabPage.getTitle(tab)) + 6;
                // Unselected tabs are clipped rather than moved, and the check counts the 1px gap;
                // e.g. with x 160, width 30 and edge 176, 191 exceeds 176, so width becomes 16.
                if(TabPage.getButton(tab).x + TabPage.getButton(tab).size.width + 1 > x + width)
                    TabPage.getButton(tab).size.width = (x + width) - TabPage.getButton(tab).x;
                g.fillRoundRect(TabPage.getButton(tab).x, TabPage.getButton(tab).y, TabPage.getButton(tab).getWidth(), TabPage.getButton(tab).getHeight(), 5, 5);
                Fonts.font.drawString(g, TabPage.getTitle(tab), TabPage.getButton(tab).x + 3, TabPage.getButton(tab).y + 4, Graphics.TOP | Graphics.LEFT);
            }
            // The next tab starts after this tab's adjusted width plus a 1px gap.
            tabX += TabPage.getButton(tab).getWidth() + 1;
        }
        paintBackground(g);
        if(selectedTab != null && enabled){
            g.setColor(GameColors.panelColor);
            // The 5px strip from y+18 covers the panel's top border at y+20 beneath the selected
            // tab, so that tab reads as joined to the panel.
            g.fillRect(TabPage.getButton(selectedTab).x + 1, y + 18, TabPage.getButton(selectedTab).getWidth() - 1, 5);
        }
        paintItems(g);
    }

    public final void paintBackground(Graphics g){
        // The panel starts 20px below y, leaving that band for the tab row.
        int panelHeight = height - 20;
        g.setColor(GameColors.panelColor);
        g.fillRect(x, y + 20, width, panelHeight);
        if(enabled){
            g.setColor(0xffffff);
            g.drawRect(x, y + 20, width, panelHeight);
        }
    }

    protected final void paintItems(Graphics g){
        if(selectedTab != null)
            TabPage.getList(selectedTab).paint(g);
    }

    /**
     * The selector is enabled even when no tab is selected and false is returned.
     */
    public final boolean requestFocus(Widget item){
        enabled = true;
        if(selectedTab != null){
            return TabPage.getList(selectedTab).requestFocus(item);
        } else {
            return false;
        }
    }

    public final void setEnabled(boolean enable){
        enabled = enable;
        if(selectedTab != null){
            TabPage.getList(selectedTab).setEnabled(enable);
            int i = TabPage.getList(selectedTab).getItemCount();
            // The loop condition tests enable, so enabling exits at once and leaves each item's
            // own state unchanged, while disabling turns off every item from last to first.
            while(--i >= 0 && !enable){
                TabPage.getList(selectedTab).getItem(i).setEnabled(enable);
            }
        }
    }

    public final int getItemCount(){
        return tabs.size();
    }

    public final void updateAnimation(){
        if(selectedTab != null)
            TabPage.getList(selectedTab).updateAnimation();
    }

    public final boolean onPointerPressed(int screenX, int screenY){
        if(selectedTab != null){
            return TabPage.getList(selectedTab).onPointerPressed(screenX, screenY);
        } else {
            return false;
        }
    }

    public final boolean onPointerDragged(int screenX, int screenY){
        // The dragging flag is set even when there is no selected tab to forward to.
        dragging = true;
        if(selectedTab != null){
            return TabPage.getList(selectedTab).onPointerDragged(screenX, screenY);
        } else {
            return false;
        }
    }

    public final boolean onPointerReleased(int screenX, int screenY){
        boolean tabHit = false;
        // Bounds are inclusive on all edges, and the first tab that contains the point wins.
        for(int index = 0; index < tabs.size(); index++){
            TabPage tab = (TabPage)tabs.elementAt(index);
            ScreenRect bounds = TabPage.getButton(tab);
            boolean inside = false;
            if(bounds.x <= screenX && bounds.y <= screenY && bounds.x + bounds.size.width >= screenX && bounds.y + bounds.size.height >= screenY)
                inside = true;
            if(inside){
                selectedIndex = index;
                selectedTab = tab;
                tabHit = true;
                if(listener != null)
                    listener.execute();
                break;
            }
        }

        // A tap on a tab only changes the selection and returns false, and any other tap goes to
        // the selected page list.
        if(selectedTab != null && !tabHit){
            return TabPage.getList(selectedTab).onPointerReleased(screenX, screenY);
        } else {
            return false;
        }
    }
}
