import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Tab strip: each element of items2 is a MenuList whose button is a tab and whose list is shown
 * when that tab is selected. The first item added becomes the selected tab.
 */
public final class ItemSelector extends ItemList{
    private Vector items2;
    private MenuList selected;
    public Action listener;
    private int selectedIndex;

    public ItemSelector(int x, int y, int width, int height){
        super(x, y, width, height);
        selected = null;
        items2 = new Vector();
    }

    public ItemSelector(){
        super(0, 0, Screen.screenWidth, Screen.screenHeight);
        selected = null;
        items2 = new Vector();
    }
    
    /**
     * An item added while no tab is selected (the first one, or after the selected first tab was
     * removed) becomes the selected tab. Later items are only appended and do not move the
     * selection.
     */
    public final void addItem(String title){
        if(selected == null){
            selected = new MenuList(this, title);
            items2.addElement(selected);
            selectedIndex = items2.size() - 1;
        } else {
            items2.addElement(new MenuList(this, title));
        }
    }

    /**
     * The first item added is cast to MenuList, so a TabContent that is not a MenuList throws
     * ClassCastException here. Later items are only cast when they are selected or painted.
     */
    public final void addItem(TabContent navigator){
        if(selected == null){
            selected = (MenuList)navigator;
            items2.addElement(selected);
            selectedIndex = items2.size() - 1;
        } else {
            items2.addElement(navigator);
        }
    }

    /**
     * When the selected tab is removed, the selection steps back one tab. If it was at index 0 the
     * selection becomes null, even when other tabs remain. A tab removed before the selected one
     * moves selectedIndex back with it.
     */
    public final void removeItem(TabContent item){
        if(selected == item){
            if(selectedIndex > 0){
                selected = (MenuList)items2.elementAt(--selectedIndex);
            } else {
                selected = null;
                selectedIndex = 0;
            }
        }
        items2.removeElement(item);
        if(selected != null)
            selectedIndex = items2.indexOf(selected);
    }

    /**
     * Keys 4 and 6 cycle through the tabs with wrap-around and consume the press. Keys 2 and 8 go
     * to the selected list only when focus is not already at its first or last row. Otherwise
     * false is returned, so the caller can move focus out of the selector.
     */
    public final boolean handleKeys(){
        if(Screen.keyPressedState[4]){
            Screen.keyPressedState[4] = false;
            // Going left from index 0 wraps to the last tab. With no tabs, elementAt(-1) throws.
            selectedIndex--;
            if(selectedIndex < 0)
                selectedIndex = items2.size() - 1;
            selected = (MenuList)items2.elementAt(selectedIndex);
            if(listener != null)
                listener.execute();
            return true;
        }
        if(Screen.keyPressedState[6]){
            Screen.keyPressedState[6] = false;
            // Going right past the last tab wraps to 0. With no tabs, elementAt(0) throws.
            selectedIndex++;
            if(selectedIndex > items2.size() - 1)
                selectedIndex = 0;
            selected = (MenuList)items2.elementAt(selectedIndex);
            if(listener != null)
                listener.execute();
            return true;
        }
        if(Screen.keyPressedState[2]){
            if(selected != null){
                if(MenuList.getList(selected).getFocusedIndex() <= 0)
                    return false;
                else
                    return MenuList.getList(selected).handleKeys();
            } else {
                return false;
            }
        }
        
        if(Screen.keyPressedState[8]){
            if(selected != null){
                if(MenuList.getList(selected).getFocusedIndex() >= selected.size() - 1)
                    return false;
                else
                    return MenuList.getList(selected).handleKeys();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public final int moveFocus(boolean forward, int startIndex, int step){
        if(selected != null)
            return MenuList.getList(selected).moveFocus(forward, startIndex, step);
        else
            return -1;
    }

    public final int getFocusedIndex(){
        if(selected != null)
            return MenuList.getList(selected).getFocusedIndex();
        else
            return -1;
    }

    /**
     * Widgets always go to the currently selected tab. With no tabs the call is silently ignored.
     */
    public final void addItem(Widget item){
        if(!items2.isEmpty() && selected != null){
            selected.add(item);
        }
    }

    public final Widget getFocusedItem(){
        if(selected != null)
            return MenuList.getList(selected).getFocusedItem();
        else
            return null;
    }

    public final TabContent getItem2(int index){
        return (TabContent) items2.elementAt(index);
    }

    /**
     * Unlike the other accessors, this reads items2 directly and throws when there are no tabs.
     */
    public final TabContent getCurrentItem(){
        return (TabContent) items2.elementAt(selectedIndex);
    }

    public final int init(){
        return selectedIndex;
    }

    /**
     * Out-of-range indexes are ignored, and the current selection is kept.
     */
    public final void setSelectedIndex(int index){
        if(index >= 0 && index < items2.size()){
            selectedIndex = index;
            selected = (MenuList)items2.elementAt(index);
        }
    }

    /**
     * Tabs are laid out left to right from GameColors.tabStartX with a 1px gap. The selected tab uses
     * the full title, and other tabs use the short title. Widths are text width plus 6, which
     * leaves 3px padding on each side to match the text offset of +3.
     */
    public final void paint(Graphics g){
        int tabX = GameColors.tabStartX;
        for(int index = 0; index < items2.size(); index++){
            MenuList tab = (MenuList)items2.elementAt(index);
            MenuList.getButton(tab).x = tabX;
            if(index == selectedIndex){
                MenuList.getButton(tab).size.width = Fonts.font.stringWidth(MenuList.getFullTitle(tab)) + 6;
                // Only the last tab, when selected, is shifted left to fit inside the right edge.
                // Other overflowing tabs are clipped by narrowing them instead.
                if(selectedIndex == items2.size() - 1 && MenuList.getButton(tab).x + MenuList.getButton(tab).size.width > x + width)
                    MenuList.getButton(tab).x = (x + width) - MenuList.getButton(tab).size.width;
                g.setColor(GameColors.panelColor);
                g.fillRoundRect(MenuList.getButton(tab).x, MenuList.getButton(tab).y, MenuList.getButton(tab).getWidth(), MenuList.getButton(tab).getHeight(), 5, 5);
                if(enabled){
                    g.setColor(0xffffff);
                    g.drawRoundRect(MenuList.getButton(tab).x, MenuList.getButton(tab).y, MenuList.getButton(tab).getWidth(), MenuList.getButton(tab).getHeight(), 5, 5);
                    g.setColor(0);
                    g.drawRoundRect(MenuList.getButton(tab).x - 1, MenuList.getButton(tab).y - 1, MenuList.getButton(tab).getWidth() + 2, MenuList.getButton(tab).getHeight() + 2, 5, 5);
                }
                Fonts.font.drawString(g, MenuList.getFullTitle(tab), MenuList.getButton(tab).x + 3, MenuList.getButton(tab).y + 4, Fonts.anchorLeft);
            } else {
                g.setColor(0x7c7676);
                MenuList.getButton(tab).size.width = Fonts.font.stringWidth(MenuList.getTitle(tab)) + 6;
                if(MenuList.getButton(tab).x + MenuList.getButton(tab).size.width + 1 > x + width)
                    MenuList.getButton(tab).size.width = (x + width) - MenuList.getButton(tab).x;
                g.fillRoundRect(MenuList.getButton(tab).x, MenuList.getButton(tab).y, MenuList.getButton(tab).getWidth(), MenuList.getButton(tab).getHeight(), 5, 5);
                Fonts.font.drawString(g, MenuList.getTitle(tab), MenuList.getButton(tab).x + 3, MenuList.getButton(tab).y + 4, Fonts.anchorLeft);
            }
            tabX += MenuList.getButton(tab).getWidth() + 1;
        }
        // The panel is drawn after the tabs so that its top border cuts across them. The 5px fill
        // at y+18 then erases that border under the selected tab, making the tab look joined to
        // the panel.
        paintBackground(g);
        if(selected != null && enabled){
            g.setColor(GameColors.panelColor);
            g.fillRect(MenuList.getButton(selected).x + 1, y + 18, MenuList.getButton(selected).getWidth() - 1, 5);
        }
        paintItems(g);
    }

    public final void paintBackground(Graphics g){
        // The panel starts 20px below y, which leaves that height for the tab row.
        int panelHeight = height - 20;
        g.setColor(GameColors.panelColor);
        g.fillRect(x, y + 20, width, panelHeight);
        if(enabled){
            g.setColor(0xffffff);
            g.drawRect(x, y + 20, width, panelHeight);
        }
    }

    protected final void paintItems(Graphics g){
        if(selected != null)
            MenuList.getList(selected).paint(g);
    }

    public final boolean requestFocus(Widget item){
        enabled = true;
        if(selected != null){
            return MenuList.getList(selected).requestFocus(item);
        } else {
            return false;
        }
    }

    /**
     * Disabling recurses into every widget of the selected list. Enabling does not, because the
     * loop condition stops at once when flag is true.
     */
    public final void setEnabled(boolean enable){
        enabled = enable;
        if(selected != null){
            MenuList.getList(selected).setEnabled(enable);
            int i = MenuList.getList(selected).getItemCount();
            while(--i >= 0 && !enable){
                MenuList.getList(selected).getItem(i).setEnabled(enable);
            }
        }
    }

    public final int getItemCount(){
        return items2.size();
    }

    public final void updateAnimation(){
        if(selected != null)
            MenuList.getList(selected).updateAnimation();
    }

    public final boolean onPointerPressed(int screenX, int screenY){
        if(selected != null){
            return MenuList.getList(selected).onPointerPressed(screenX, screenY);
        } else {
            return false;
        }
    }

    public final boolean onPointerDragged(int screenX, int screenY){
        dragging = true;
        if(selected != null){
            return MenuList.getList(selected).onPointerDragged(screenX, screenY);
        } else {
            return false;
        }
    }

    /**
     * A release inside a tab's bounds, edges included, selects that tab and is consumed. Only
     * releases outside every tab are forwarded to the selected list.
     */
    public final boolean onPointerReleased(int screenX, int screenY){
        boolean tabHit = false;
        for(int index = 0; index < items2.size(); index++){
            MenuList tab = (MenuList)items2.elementAt(index);
            ScreenRect bounds = MenuList.getButton(tab);
            boolean inside = false;
            if(bounds.x <= screenX && bounds.y <= screenY && bounds.x + bounds.size.width >= screenX && bounds.y + bounds.size.height >= screenY)
                inside = true;
            if(inside){
                selectedIndex = index;
                selected = tab;
                tabHit = true;
                if(listener != null)
                    listener.execute();
                break;
            }
        }

        if(selected != null && !tabHit){
            return MenuList.getList(selected).onPointerReleased(screenX, screenY);
        } else {
            return false;
        }
    }
}
