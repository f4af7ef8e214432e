import javax.microedition.lcdui.Graphics;

/**
 * Speech bubble widget for game messages.
 * Displays temporary messages to players.
 */
public final class MessageBubble extends ActivatableItem
{
    public MessageBubble()
    {
    }
    
    /**
     * Sets the position and anchor for this bubble.
     * @param displayTime display time in ticks
     * @param anchor position anchor
     */
    public final void setPlacement(int displayTime, int anchor)
    {
        this.anchor = anchor;
        switch (anchor)
        {
            case 0: /* Bottom */
                // The bubble sits above the bottom strip, a 40-pixel gap and the arrow image, at
                // 18 pixels per line. Lines must be set before placement.
                y = Screen.screenHeight - GameColors.barHeight - 40 - lines.length * 18 - Icons.arrows.getHeight();
                x = Screen.centerX - (width >> 1);
                break;
                
            case 2: /* Top */
                y = 20;
                x = Screen.centerX - (width >> 1);
                break;
                
            case 1: /* Right */
                x = Screen.screenWidth - width - GameColors.padding;
                // If right alignment would push a wide bubble to within 10 pixels of the left
                // edge, it is centered instead.
                if (x < 10) {
                    x = Screen.centerX - (width >> 1);
                }
                // Vertically centered: half of 18 per line is 9.
                y = Screen.centerY - lines.length * 9;
                break;
                
            case 5: /* Right-bottom */
                x = Screen.screenWidth - width - GameColors.padding;
                y = Screen.screenHeight - GameColors.barHeight - 40 - lines.length * 18 - Icons.arrows.getHeight();
                break;
                
            case 6: /* Right-top */
                x = Screen.screenWidth - width - GameColors.padding;
                y = 20;
                break;
                
            case 3: /* Left */
                x = GameColors.padding;
                if (x + width > Screen.screenWidth) {
                    x = Screen.centerX - (width >> 1);
                }
                y = Screen.centerY - lines.length * 9;
                break;
                
            default: /* Center */
                y = Screen.topY;
                // The top position is kept at least 10 pixels down the screen.
                if (y < 10) {
                    y = 10;
                }
                x = Screen.centerX - (width >> 1);
                break;
        }
        showFor(displayTime);
    }
    
    /**
     * Shows a simple text bubble at the specified position.
     * @param displayTime ignored; the bubble is shown for 30 ticks
     * @param x x position
     * @param y y position
     * @param iconFrame icon frame to display
     * @param iconX icon X position
     * @param iconY icon Y position
     * @param iconAnchor icon anchor
     */
    public final void show(int displayTime, int x, int y, int iconFrame, int iconX, int iconY, int iconAnchor)
    {
        this.x = x;
        this.y = y;
        this.iconX = iconX;
        this.iconY = iconY;
        this.iconIndex = iconFrame;
        this.iconAnchor = iconAnchor;
        // Anchor -1 marks a freely placed bubble. Paint then draws the icon frame at (iconX,
        // iconY) instead of a side arrow.
        this.anchor = -1;
        // The displayTime argument is ignored; such bubbles always last 30 ticks.
        showFor(30);
    }
    
    /**
     * Sets the text content of the bubble.
     * @param text the message text
     */
    public final void setText(String text)
    {
        this.text = text;
        // The text is wrapped to the screen width less 20, matching the 20 pixels of slack added
        // to each measured line below.
        this.lines = Fonts.font.wrap(text, Screen.screenWidth - 20);
        
        /* Limit number of lines */
        if (lines.length > 3) {
            String s[] = new String[3];
            // Keeps the last three lines, so the newest text survives appends, and marks the cut
            // with a leading "...".
            for (int srcIndex = lines.length - 1, i = 2; i >= 0; i--)
            {
                s[i] = lines[srcIndex--];
                if (i == 0) {
                    s[0] = new StringBuffer().append("...").append(s[0]).toString();
                }
            }
            lines = s;
        }
        
        /* Trim lines */
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i].trim();
        }
        
        /* Calculate width and height */
        width = 0;
        for (int i = 0; i < lines.length; i++) {
            int w = 20 + Fonts.font.stringWidth(lines[i]);
            if (width < w) {
                width = w;
            }
        }
        height = lines.length * 18;
        
        /* Adjust position based on anchor */
        if (anchor == 0 || anchor == 5) {
            y = Screen.screenHeight - GameColors.barHeight - 40 - height - Icons.arrows.getHeight();
        }
        if (anchor == 0 || anchor == 2) {
            x = Screen.centerX - width / 2;
            return;
        }
        if (anchor == 1 || anchor == 5 || anchor == 6) {
            x = Screen.screenWidth - width - GameColors.padding;
        }
    }
    
    /**
     * Updates the bubble for animation.
     */
    public final void updateAnimation()
    {
        if (remainingTicks > 0)
        {
            remainingTicks--;
            if (remainingTicks == 0) {
                // The bubble removes itself from the shared list when its countdown hits zero. A
                // count of zero or less never expires.
                Screen.tickables.removeElement(this);
            }
        }
    }
    
    /**
     * Paints the bubble overlay.
     * @param g graphics to paint on
     */
    public final void paint(Graphics g)
    {
        g.setColor(GameColors.bubbleBackground);
        g.fillRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
        g.setColor(GameColors.colorLightGray);
        g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
        
        /* Draw anchor indicator */
        if (anchor == 0 || anchor == 3) {
            g.drawRegion(Icons.arrows, 0, 0, 9, 9, 0, x + (width >> 1), y + height, Graphics.TOP | Graphics.HCENTER);
        } else if (anchor == 1 || anchor == 5) {
            g.drawRegion(Icons.arrows, 9, 0, 9, 9, 0, x + (width >> 1), y + height, Graphics.TOP | Graphics.HCENTER);
        } else if (anchor == 2 || anchor == 6) {
            g.drawRegion(Icons.arrows, 18, 0, 9, 9, 0, x + (width >> 1), y + 1, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (anchor == -1) {
            g.drawRegion(Icons.arrows, iconIndex * 9, 0, 9, 9, 0, iconX, iconY, iconAnchor);
        }
        
        /* Draw text lines */
        for (int i = 0; i < lines.length; i++) {
            // Centered anchors draw text centred on the screen center. Others draw it left-aligned,
            // 5 pixels in from the left of the bubble.
            Fonts.font.drawString(g, lines[i], 
                anchor != 0 && anchor != 2 ? x + 5 : Screen.centerX, 
                y + 2 + i * 18, 
                anchor != 0 && anchor != 2 ? Graphics.TOP | Graphics.LEFT : Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    /**
     * Shows the bubble for the specified duration.
     * If a bubble at the same anchor already exists, adds to it.
     * @param displayTime display time in ticks
     */
    private void showFor(int displayTime)
    {
        this.remainingTicks = displayTime;
        
        /* Check if a bubble at this anchor already exists */
        for (int i = 0; i < Screen.tickables.size(); i++)
        {
            ActivatableItem item = (ActivatableItem) Screen.tickables.elementAt(i);
            if (item instanceof MessageBubble)
            {
                MessageBubble bubble = (MessageBubble) item;
                if (bubble.anchor == anchor)
                {
                    /* Append text to existing bubble */
                    bubble.setText(new StringBuffer().append(bubble.text).append("\n").append(text).toString());
                    bubble.remainingTicks = displayTime;
                    return;
                }
            }
        }
        super.activate();
    }
    
    /* Text content */
    private String text;
    private String lines[];
    
    /* Display state */
    private int remainingTicks;
    private int anchor;
    private int iconX;
    private int iconY;
    private int iconIndex;
    private int iconAnchor;
}
