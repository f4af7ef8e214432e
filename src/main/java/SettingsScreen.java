/*
 * Settings screen that loads the stored sound and vibrate levels into the static settings array
 * and edits only the vibrate level through a focused Slider. Held keys 4 and 6 step it by 10,
 * pointer drags move it, and paint adds a label above it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends BaseScreen {
    public static int[] settings = new int[2];
    public Slider vibrateSlider;
    private boolean pressed;

    public SettingsScreen() {
        // On a read failure the exception is ignored and any value not yet read keeps its earlier
        // content, zero on first use.
        try {
            settings[0] = RecordStorage.readInt("sound");
            settings[1] = RecordStorage.readInt("vibrate");
        } catch (IOException ioexception) {
        }

        leftCommand = new ClearDataAction(this, "Xóa dữ liệu");
        rightCommand = new SettingsSaveCommand(this, "OK");
        setTitle("Cấu hình", false);
        // The slider sits 40 pixels above the bottom, shifted by the bar height.
        vibrateSlider = new Slider(20, Screen.twoThirdsHeight - 40
            + GameColors.barHeight,
            Screen.screenWidth - 40);
        vibrateSlider.value = settings[1];
        vibrateSlider
            .setListener(new SetVibrateLevelTask(this));
        contentPanel = new ItemList(0, 0, Screen.screenWidth, Screen.screenHeight);
        contentPanel.addItem(vibrateSlider);
        contentPanel.requestFocus(vibrateSlider);
    }

    public final void paint(Graphics g) {
        super.paint(g);
        Fonts.font.drawString(g, "Rung:", vibrateSlider.x, Screen.twoThirdsHeight - 40, Graphics.TOP | Graphics.LEFT);
    }

    public final void update() {
        boolean changed = false;
        // Key 4 is not cleared here, so holding it lowers the slider by 10 on every update; key 6
        // is cleared, giving one step per press.
        if (Screen.keyHeldState[4]) {
            changed = true;
            ((Slider) getFocusedWidget()).decrease(10);
        } else if (Screen.keyHeldState[6]) {
            changed = true;
            Screen.keyHeldState[6] = false;
            ((Slider) getFocusedWidget()).increase(10);
        }
        super.update();
        if (changed) {
            MainController.gameCanvas.repaint();
        }
    }

    public final void pointerPressed(int x, int y) {
        if (pressed) {
            pressed = false;
        }
        super.pointerPressed(x, y);
    }

    public final void pointerDragged(int x, int y) {
        // A drag that touches the slider latches pressed, after which any drag moves it by x only;
        // pointerPressed releases the latch.
        if (!pressed && Slider.contains(vibrateSlider, x, y)) {
            pressed = true;
        }
        if (pressed) {
            vibrateSlider.onPointerPressed(x,
                vibrateSlider.y + 1);
        }
    }
}
