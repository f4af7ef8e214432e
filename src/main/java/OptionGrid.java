/*
 * Lazily shared overlay for picking one of four promotion pieces by pointer or keys. The
 * constructor sizes square cells so eight fit the screen. Paint sets the piece ids for the side to
 * move and records the grid origin, which pointer presses use to map x to a choice. Releasing the
 * pointer or pressing select sends the index to ChessScreen and clears the overlay.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionGrid extends OverlayPanel
{
    private int cellSize = 0;
    private Image icon = null;
    private byte[] itemIds = null;
    private int selected;
    private int originX;
    private int originY;
    private static OptionGrid instance;

    public static OptionGrid getInstance()
    {
        if (instance == null)
        {
            instance = new OptionGrid();
        }
        return instance;
    }

    public OptionGrid()
    {
        clickAction = new OkCommand(this, "OK");

        int availableWidth = Screen.screenWidth;
        int availableHeight = Screen.screenHeight - GameColors.barHeight - 24;
        int cellsPerSide = 8;

        // Cells fit eight per side; if that overflows the available height, the height decides
        // instead. With 240 wide and 200 high, 30 becomes 25.
        cellSize = availableWidth / cellsPerSide;
        if (cellSize << 3 > availableHeight)
        {
            cellSize = availableHeight / cellsPerSide;
        }

        // The panel is two cells tall and five wide, leaving half a cell around the row of four
        // pieces.
        height = cellSize + cellSize;
        width = (cellSize << 2) + cellSize; // width = 5 * cellSize

        x = (Screen.screenWidth - width) >> 1;
        y = Screen.topY;

        selected = 0;
        itemIds = new byte[4];
    }

    public final boolean onPointerPressed(int px, int py)
    {
        // The cell index from the paint-recorded origin is clamped to 0..3, so presses outside the
        // row pick an end choice.
        selected = MathUtil.max(0, MathUtil.min(3, (px - originX) / cellSize));
        return true;
    }

    public final boolean onPointerReleased(int px, int py)
    {
        ChessScreen.getInstance().sendPromotionChoice((byte) selected);
        Screen.clearOverlay();
        return true;
    }

    public final boolean handleKeys()
    {
        if (Screen.keyPressedState[6]) // right
        {
            // Left and right wrap around the four choices.
            selected++;
            if (selected > 3)
            {
                selected = 0;
            }
            return true;
        }
        else if (Screen.keyPressedState[4]) // left
        {
            selected--;
            if (selected < 0)
            {
                selected = 3;
            }
            return true;
        }
        else if (Screen.keyPressedState[5]) // select
        {
            ChessScreen.getInstance().sendPromotionChoice((byte) selected);
            Screen.clearOverlay();
            return true;
        }
        return false;
    }

    public final void paint(Graphics g)
    {
        g.setColor(159, 140, 159);
        g.fillRect(x, y, width, height);
        // Piece ids of the four choices, for the side to move
        if (ChessScreen.getInstance().isPlayingWhite())
            for (int i = 0; i < 4; i++)
                itemIds[i] = (byte) (i + 2 - 1);
        else
            for (int i = 0; i < 4; i++)
                itemIds[i] = (byte) (i + 2 + 6 - 1);
        // Pointer presses and the highlight rectangle both depend on this half-cell origin.
        originX = x + (cellSize >> 1); 
        originY = y + (cellSize >> 1); 
        BaseScreen.drawPanel(g, x, y, width, height);
        for (int i = 0; i < 4; i++)
        {
            ChessScreen.getInstance().pieceSprites.drawFrame(itemIds[i], originX + i * cellSize, originY, 0, g);
        }
        g.setColor(255, 0, 0);
        g.drawRect(selected * cellSize + originX, originY, cellSize, cellSize);
    }

    static int getSelected(OptionGrid instance)
    {
        return instance.selected;
    }
}
