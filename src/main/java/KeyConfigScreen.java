/*
 * Overlay panel for mapping six game actions to key codes, drawn as equal rows with the selected
 * row outlined. While not editing, the key states move the selection and the edit command is the
 * click action; once editing is set, the next key pressed is assigned to the selected row. The key
 * array is the one held by KeySettings, so edits change that data directly, and the static
 * accessors expose the array and the KeySettings instance to other classes.
 */
import javax.microedition.lcdui.Graphics;

public final class KeyConfigScreen extends OverlayPanel
{
    private int itemHeight = 0;
    private int selected;
    private int labelX = 0;
    private int startY = 0;
    private KeySettings keyMap;
    boolean editing = false;
    private String[] labels = new String[]
            {
                "Quay Trái", "Quay Phải", "Sang trái", "Sang phải", "Xuống", "Xuống nhanh"
            };
    /**
     * Replaced in the constructor by the stored key codes, so edits here write to KeySettings
     * data.
     */
    private static int[] defaultKeys = new int[]
            {
                -1, 51, -3, -4, -2, -5
            };
    private int[] keys;
    private MenuCommand editCommand;
    private int pendingKey = 0;

    public KeyConfigScreen()
    {
        // Only holds the class default until the constructor swaps in the stored codes below.
        keys = defaultKeys;
        leftAction = new ApplySettingsCommand(this, "Lưu");
        editCommand = new KeyConfigEditCommand(this, "Sửa");
        cancelAction = new ResetKeysCommand(this, "Hủy");
        int width = Screen.screenWidth - 24;
        int height = Screen.screenHeight - GameColors.barHeight - 24;
        // Row height is a sixth of the width unless six rows would not fit. Example: a 240x320
        // screen with a 20-pixel bar gives width 216, height 276 and step 36, so the panel is 216
        // high at y = (276 - 216) >> 1 = 30.
        int step;
        if ((step = width / 6) * 6 > height)
        {
            step = height / 6;
        }
        itemHeight = step;
        this.height = itemHeight * 6;
        this.width = width;
        x = 12;
        y = height - this.height >> 1;
        labelX = x + (itemHeight >> 2);
        startY = y;
        selected = 0;
        keyMap = KeySettings.getInstance();
        // The static field now points at the KeySettings array, so getDefaultKeys returns it to
        // every later caller.
        defaultKeys = keyMap.keyCodes;
        keys = defaultKeys;
    }

    public final void updateAnimation()
    {
        if (!editing)
        {
            clickAction = editCommand;
        }
        else
        {
            clickAction = null;
        }
        super.updateAnimation();
    }

    public final boolean onKey(int key)
    {
        if (editing)
        {
            // Any key ends editing, whether or not it is assigned.
            editing = false;
            pendingKey = key;
            // If another row already has this key, the two rows swap codes, so no code appears
            // twice. Example: with row 0 selected holding -1 and row 1 holding 51, pressing 51
            // gives row 0 51 and row 1 -1.
            for (int i = 0; i < 6; i++)
            {
                if (keys[i] == key)
                {
                    keys[i] = keys[selected];
                    keys[selected] = key;
                    return true;
                }
            }
            // Reached only when no row held the key.
            keys[selected] = pendingKey;
        }
        else
        {
            // Key state 2 moves the selection back and state 8 moves it forward, each wrapping
            // between rows 0 and 5.
            if (Screen.keyPressedState[2])
            {
                selected--;
                if (selected < 0)
                {
                    selected = 5;
                }
                return true;
            }
            else if (Screen.keyPressedState[8])
            {
                selected++;
                if (selected > 5)
                {
                    selected = 0;
                }
                return true;
            }
            // Other keys go to the panel's default handling, but the result is always true.
            super.onKey(key);
        }
        return true;
    }

    public final boolean handleKeys()
    {
        super.handleKeys();
        return false;
    }

    public final void paint(Graphics graphics)
    {
        graphics.setColor(10456223);
        graphics.fillRect(x, y, width, height);
        BaseScreen.drawPanel(graphics, x, y, width, height);
        for (int i = 0; i < 6; i++)
        {
            if (editing && i == selected)
            {
                Fonts.boldFont.drawString(graphics, labels[i], labelX, i * itemHeight + startY + (itemHeight >> 1) - (Fonts.boldFont.getHeight() >> 1), Graphics.VCENTER);
            }
            else
            {
                Fonts.smallFont.drawString(graphics, labels[i], labelX, i * itemHeight + startY + (itemHeight >> 1) - (Fonts.smallFont.getHeight() >> 1), Graphics.VCENTER);
            }
            // The key code is shown as its raw integer.
            Fonts.smallFont.drawString(graphics, new StringBuffer().append(keys[i]).append("").toString(), Screen.screenWidth - (labelX << 1), i * itemHeight + startY + (itemHeight >> 1) - (Fonts.smallFont.getHeight() >> 1), 5);
        }
        graphics.setColor(255, 0, 0);
        graphics.drawRect(x + 2, selected * itemHeight + startY + 2, width - 4, itemHeight - 4);
    }

    static int[] getDefaultKeys()
    {
        return defaultKeys;
    }

    static int[] getKeys(KeyConfigScreen screen)
    {
        return screen.keys;
    }

    static KeySettings getKeyMap(KeyConfigScreen screen)
    {
        return screen.keyMap;
    }
}
