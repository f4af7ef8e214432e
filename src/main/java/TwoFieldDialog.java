/*
 * Overlay panel with an optional bold title and two labelled input fields, centred on 80% of the
 * screen width. Keys go to whichever field has enabled set. The up and down keys (2 and 8) or a
 * tap move that focus between the fields. OK runs the given Action through a TargetCommand, and
 * cancel uses MainController.cancelCommand. show places the dialog as the screen overlay.
 */
import javax.microedition.lcdui.Graphics;

public final class TwoFieldDialog extends OverlayPanel {

    public InputField firstItem;
    private int titleOffset;
    public String label1;
    public String label2;
    public String title;
    public InputField secondItem;

    /**
     * Sets no geometry and builds no input fields. paint and the input handlers use firstItem and
     * secondItem, which only the other constructor creates.
     */
    public TwoFieldDialog() {
        this.title = null;
        this.label1 = "Label 1:";
        this.label2 = "Label 2:";
        this.titleOffset = 0;
    }

    public TwoFieldDialog(final int y, final Action action, final String title) {
        this.title = null;
        this.label1 = "Label 1:";
        this.label2 = "Label 2:";
        this.titleOffset = 0;
        this.x = Screen.screenWidth / 10;
        this.width = 4 * Screen.screenWidth / 5;
        this.y = y;
        // Height is two paddings, four bar heights and one text line. For example, padding 4,
        // barHeight 20 and lineHeight 14 give 8 + 80 + 14 = 102.
        this.height = (GameColors.padding << 1) + (GameColors.barHeight << 2) + GameColors.lineHeight;
        if (title != null) {
            // A title pushes the labels and fields 10 pixels down.
            this.titleOffset = 10;
            this.title = title;
        }
        // The first field starts one bar below the top plus padding, leaving a bar-high row for
        // label1.
        this.firstItem = new InputField(this.x + GameColors.padding,
                y + GameColors.barHeight + GameColors.padding + this.titleOffset, this.width - (GameColors.padding << 1),
                GameColors.barHeight);
        // The second field sits one bar below the first field, leaving room for label2.
        this.secondItem = new InputField(this.x + GameColors.padding, this.firstItem.y + this.firstItem.height + GameColors.barHeight, this.width - (GameColors.padding << 1), GameColors.barHeight);
        // Key input starts in the first field.
        this.firstItem.setEnabled(true);
        this.cancelAction = this.firstItem.cancelAction;
        this.leftAction = new TargetCommand(this, "OK", action);
        // This replaces the cancel action taken from firstItem two lines above.
        this.cancelAction = MainController.cancelCommand;
    }

    public final void paint(final Graphics g) {
        BaseScreen.drawPanel(g, this.x, this.y, this.width, this.height);
        if (this.title != null) {
            Fonts.boldFont.drawString(g, this.title, Screen.centerX, this.y + GameColors.padding, Graphics.TOP | Graphics.HCENTER);
        }
        // label1 sits two paddings below the top, and label2 is two bar heights lower; both are
        // shifted by titleOffset.
        Fonts.font.drawString(g, this.label1, this.x + GameColors.padding,
                this.y + (GameColors.padding << 1) + this.titleOffset, Graphics.TOP | Graphics.LEFT);
        Fonts.font.drawString(g, this.label2, this.x + GameColors.padding,
                this.y + (GameColors.padding << 1) + (GameColors.barHeight << 1) + this.titleOffset, Graphics.TOP | Graphics.LEFT);
        this.firstItem.paint(g);
        this.secondItem.paint(g);
    }

    public final void show() {
        Screen.setOverlay(this);
    }

    /**
     * Keys go to the first field while it is enabled, otherwise to the second.
     */
    public final boolean onKey(final int key) {
        if (this.firstItem.enabled) {
            return this.firstItem.onKey(key);
        }
        return this.secondItem.onKey(key);
    }

    public final void updateAnimation() {
        this.firstItem.updateAnimation();
        this.secondItem.updateAnimation();
        super.updateAnimation();
    }

    /**
     * A tap inside a field moves focus to it before passing the tap on. Taps outside both fields
     * return false.
     */
    public final boolean onPointerPressed(final int x, final int y) {
        if (Widget.contains(this.firstItem, x, y)) {
            this.firstItem.enabled = true;
            this.secondItem.enabled = false;
            return this.firstItem.onPointerPressed(x, y);
        }
        if (Widget.contains(this.secondItem, x, y)) {
            this.secondItem.enabled = true;
            this.firstItem.enabled = false;
            return this.secondItem.onPointerPressed(x, y);
        }
        return false;
    }

    public final boolean onPointerReleased(final int x, final int y) {
        if (Widget.contains(this.firstItem, x, y)) {
            return this.firstItem.onPointerReleased(x, y);
        }
        if (Widget.contains(this.secondItem, x, y)) {
            return this.secondItem.onPointerReleased(x, y);
        }
        return false;
    }

    /**
     * Up or down toggles focus between the fields and consumes the keys through resetKeys. Any
     * other key goes to the panel's default handling.
     */
    public final boolean handleKeys() {
        if (!Screen.keyPressedState[2] && !Screen.keyPressedState[8]) {
            return super.handleKeys();
        }
        Screen.resetKeys();
        if (this.firstItem.enabled) {
            this.secondItem.enabled = true;
            this.firstItem.enabled = false;
        } else {
            this.secondItem.enabled = false;
            this.firstItem.enabled = true;
        }
        return true;
    }
}
