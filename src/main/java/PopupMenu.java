import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A popup menu widget displayed at the bottom of the screen.
 * Shows a list of menu commands that the user can select from.
 */
public final class PopupMenu extends Widget
{
    public PopupMenu()
    {
        this.leftAction = new MenuSelectCommand(this, "Chọn");
        this.clickAction = new MenuSelectCommand(this, "");
        this.cancelAction =  new CloseMenuCommand(this, "Thôi");
    }
    
    /**
     * Opens the popup menu with the given menu items.
     * @param commands the vector of menu commands
     * @param alignment horizontal alignment (0=left, 1=right, other=center)
     */
    public final void open(Vector commands, int alignment)
    {
        // Pending key states are cleared first so the key press that opened the menu is not also
        // read as a selection in the first handleKeys call.
        Screen.resetKeys();
        
        this.items = commands;
        this.width = 0;
        this.height = 0;
        
        /* Calculate menu dimensions based on content */
        for (int i = 0; i < items.size(); i++) {
            MenuCommand cmd = (MenuCommand)items.elementAt(i);
            int textWidth = Fonts.font.stringWidth(cmd.caption);
            if (textWidth > width) {
                width = textWidth;
            }
            // Each item takes one barHeight row, so height grows by one row per item before
            // padding is added.
            height += GameColors.barHeight;
        }
        
        /* Add padding to dimensions */
        width += (GameColors.padding << 2) + 6;
        if (width < 100) {
            width = 100;
        }
        
        height += (GameColors.padding << 1);
        // Clamped to the screen so a long list scrolls rather than running off the top.
        if (height > Screen.threeQuartersHeight) {
            height = Screen.threeQuartersHeight;
        }
        
        /* Set horizontal position based on alignment */
        if (alignment == 0) { /* Left */
            this.x = 1;
        } else if (alignment == 1) { /* Right */
            // Right alignment leaves a 1-pixel gap; for example, a 240-wide screen and a 100-wide
            // menu give x = 139.
            this.x = Screen.screenWidth - width - 1;
        } else { /* Center */
            this.x = Screen.centerX - (width >> 1);
        }
        
        /* Set vertical position at bottom of screen */
        this.y = Screen.screenHeight - GameColors.barHeight - height - 1;
        
        /* Set up animation */
        if (GameColors.online) {
            // When online, animY starts at the bottom strip and the base animation moves it toward
            // y. Offline, the menu appears in place.
            this.animY = Screen.screenHeight - GameColors.barHeight;
        } else {
            this.animY = this.y;
        }
        
        this.visible = true;
        this.selectedIndex = 0;
        this.contentHeight = items.size() * GameColors.barHeight;
        // maxScroll is how far the content overflows the inner area. It is zero or negative when
        // all items fit, and then the clamps in handleKeys hold targetScroll at 0.
        this.maxScroll = contentHeight - (height - (GameColors.padding << 1));
        this.scrollY = 0;
        this.targetScroll = 0;
    }
    
    /**
     * Handles keyboard input for menu navigation.
     */
    public final boolean handleKeys()
    {
        // Up and down wrap around the list ends. An empty list is not guarded here.
        if (Screen.keyPressedState[2]) { 
            /* Move selection up */
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
        } else if (Screen.keyPressedState[8]) { 
            /* Move selection down */
            selectedIndex++;
            if (selectedIndex > items.size() - 1) {
                selectedIndex = 0;
            }
        } else if (Screen.keyPressedState[5] || Screen.keyPressedState[12]) { 
            /* Select current item */
            this.visible = false;
            ((MenuCommand)items.elementAt(selectedIndex)).execute();
        } else if (Screen.keyPressedState[13]) { 
            /* Close menu */
            this.visible = false;
        }
        
        /* Update scroll position */
        targetScroll = ((selectedIndex + 1) * GameColors.barHeight) + (GameColors.padding << 1) - height;
        if (targetScroll < 0) {
            targetScroll = 0;
        }
        if (targetScroll > maxScroll) {
            targetScroll = maxScroll;
        }
        return true;
    }
    
    /**
     * Paints the popup menu.
     * 
     * @param g the graphics context
     */
    public final void paint(Graphics g)
    {		
        // Resets the translation to absolute coordinates because the translates below build on
        // whatever origin the caller left.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // The clip covers the space from animY down to the menu's final bottom edge, so content
        // stays hidden below the board while the menu slides in.
        g.clipRect(this.x, this.animY, this.width + 1, (this.y - this.animY) + this.height + 1);
        
        /* Draw menu background */
        g.setColor(GameColors.menuBackground);
        g.fillRoundRect(this.x, this.animY, this.width, this.height, GameColors.radius, GameColors.radius);
        
        /* Draw menu border */
        g.setColor(GameColors.colorLightGray);
        g.drawRoundRect(this.x, this.animY, this.width, this.height, GameColors.radius, GameColors.radius);
        
        /* Draw scroll indicators if needed */
        if (scrollY > 0) {
            // The up arrow appears only when scrolled down; the down arrow appears only while more
            // content lies below.
            g.fillTriangle(this.x + this.width - 2, this.y + 6, this.x + this.width - 4, this.y + 2, this.x + this.width - 6, this.y + 6);
        }
        if (scrollY < maxScroll) {
            g.fillTriangle(this.x + this.width - 2, (this.y + this.height) - 6, this.x + this.width - 4, (this.y + this.height) - 4, this.x + this.width - 6, (this.y + this.height) - 6);
        }
        
        /* Draw menu items */
        g.translate(this.x + GameColors.padding, this.animY + GameColors.padding);
        g.translate(0, -this.scrollY);
        
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                /* Highlight selected item */
                if (i == selectedIndex) {
                    // The highlight width subtracts both paddings and the 6-pixel arrow gutter
                    // added to width in open.
                    ImageUtils.drawBorder(g, GameColors.colorRed, GameColors.colorDarkRed, 0, i * GameColors.barHeight, this.width - (GameColors.padding << 1) - 6, GameColors.barHeight, false);
                    g.setColor(GameColors.colorLightGray);
                    g.drawRoundRect(0, i * GameColors.barHeight, this.width - (GameColors.padding << 1) - 6, GameColors.barHeight, GameColors.radius, GameColors.radius);
                }
                
                /* Draw item text */
                Fonts.font.drawString(g, ((MenuCommand)items.elementAt(i)).caption, GameColors.padding, GameColors.padding + i * GameColors.barHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    
    /**
     * Updates scroll animation.
     */
    public final void updateAnimation()
    {
        super.updateAnimation();
        
        /* Animate scrolling */
        if (this.scrollY != this.targetScroll) {
            // This is a proportional ease with 4 fractional bits. The step is (target - scrollY) *
            // 4 / 16, which moves about a quarter of the remaining distance per tick, and the low
            // 4 bits carry over so small gaps still close.
            this.scrollVelocity = this.targetScroll - this.scrollY << 2;
            this.scrollVelocityFraction += this.scrollVelocity;
            this.scrollY += this.scrollVelocityFraction >> 4;
            this.scrollVelocityFraction &= 0xf;
        }
    }
    
    /**
     * Handles pointer press on menu.
     * 
     * @param x pointer X coordinate
     * @param y pointer Y coordinate
     * @return true if event was handled
     */
    public final boolean onPointerPressed(int x, int y)
    {
        // The row is counted from the first item's top, as paint places it: below the padding and
        // moved up by scrollY. Touching above the first item gives a negative or zero index.
        this.selectedIndex = (y - this.y - GameColors.padding + this.scrollY) / GameColors.barHeight;
        return true;
    }
    
    /**
     * Handles pointer release on menu.
     * 
     * @param x pointer X coordinate
     * @param y pointer Y coordinate
     * @return true if event was handled
     */
    public final boolean onPointerReleased(int x, int y)
    {
        int idx = (y - this.y - GameColors.padding + this.scrollY) / GameColors.barHeight;
        // Fires only when press and release land on the same row, so dragging off a row cancels
        // the selection. Index 0 also matches touches up to one row above the first item.
        if (this.selectedIndex == idx && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            this.visible = false;
            ((MenuCommand)items.elementAt(this.selectedIndex)).execute();
            return true;
        }
        return false;
    }
    
    /* Menu state */
    private int contentHeight;   /* Total height of content */
    private int maxScroll;       /* Maximum scroll position */
    private int scrollY;         /* Current scroll position */
    private int targetScroll;    /* Target scroll position */
    public int selectedIndex;    /* Currently selected item */
    
    /* Scroll animation */
    private int scrollVelocity;  /* Scroll velocity */
    private int scrollVelocityFraction;  /* Fractional scroll velocity accumulator */
    
    /* Menu items */
    public Vector items; /* Menu commands */
}
