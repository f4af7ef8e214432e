/*
 * Shows a text box just above the bottom bar: the constructor wraps the text to the screen width
 * less 40, sets size and position once and stores the three commands in the inherited action
 * slots, and paint draws the rounded box, pressed style when highlighted.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageBox extends OverlayPanel {

    private boolean highlighted = false;
    private String[] lines;
    private int textY;

    public MessageBox(String text, MenuCommand left, MenuCommand right,
                      MenuCommand center, boolean highlight) {
        lines = Fonts.font.wrap(text, Screen.screenWidth - 40);
        leftAction = left;
        cancelAction = right;
        clickAction = center;
        highlighted = highlight;
        // Height fits all lines plus padding on both sides, at least 50. Example: 2 lines of 14
        // with padding 5 give 38, raised to 50.
        height = (Fonts.font.getHeight() * lines.length) + (GameColors.padding << 1);
        if (height < 50) {
            height = 50;
        }
        width = Screen.screenWidth - (GameColors.padding << 1);
        x = GameColors.padding;
        y = Screen.screenHeight - GameColors.barHeight - height - GameColors.padding;
        // Places the text block so it sits vertically centred in the box.
        textY = y + (height >> 1) - (lines.length * Fonts.font.getHeight() / 2);
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
        if (highlighted) {
            BaseScreen.drawRoundButtonPressed(g, x, y, width, height);
        } else {
            BaseScreen.drawRoundButton(g, x, y, width, height);
        }

        // Each wrapped line is drawn one font height below the previous one, centred on centerX.
        for (int i = 0, yPos = textY; i < lines.length; yPos += Fonts.font.getHeight(), i++) {
            Fonts.font.drawString(g, lines[i], Screen.centerX, yPos, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
