import javax.microedition.lcdui.Graphics;

/**
 * A fixed-height (69) panel that holds one slider with a minus label on the left and a plus label
 * on the right.
 */
public final class SliderDialog extends OverlayPanel {
  public Slider slider;

  private String[] minusLabels;

  private String[] plusLabels;

  /**
   * Once set, every later drag is forwarded to the slider, even outside it.
   */
  private boolean dragging;

  public SliderDialog(int x, int y, int width, int height) {
    // The x and height arguments are not used; the panel is always placed at x 8 and is 69 high.
    super(8, y, width, 69);
    // The slider is placed inside the bottom of the panel, with the bar height and padding taken off,
    // and is 16 px narrower than the screen on each side.
    slider = new Slider(16, y + 69 - GameColors.barHeight - GameColors.padding,
        Screen.screenWidth - 32);
    slider.setEnabled(true);
    slider.maxValue = 12;
    // Cancelling the panel does the same as cancelling its slider.
    cancelAction = slider.cancelAction;
    // Labels are wrapped to the screen width minus 40, the space left by the 20 px insets that
    // paint draws them at.
    minusLabels = Fonts.font.wrap("-", Screen.screenWidth - 40);
    plusLabels = Fonts.font.wrap("+", Screen.screenWidth - 40);
  }

  public final void paint(Graphics g) {
    BaseScreen.drawPanel(g, x, y, width, height);
    // The labels are lifted by half their wrapped line count times the line height. Only the first
    // line of each label is drawn.
    int labelY = Screen.screenHeight - 35 - 50 - (minusLabels.length >> 1) * Fonts.font.getHeight();
    Fonts.font.drawString(g, minusLabels[0], 20, labelY, Graphics.TOP | Graphics.LEFT);
    Fonts.font.drawString(g, plusLabels[0], Screen.screenWidth - 20, labelY, Graphics.TOP | Graphics.RIGHT);
    slider.paint(g);
  }

  public final boolean handleKeys() {
    // The slider gets the key first; the base screen handles it only if the slider did not use it.
    if (slider.handleKeys()) {
      return true;
    }
    return super.handleKeys();
  }

  /**
   * The slider's animation steps before the panel's own.
   */
  public final void updateAnimation() {
    slider.updateAnimation();
    super.updateAnimation();
  }

  /**
   * Presses and releases outside the slider return false, so the caller may handle them.
   */
  public final boolean onPointerPressed(int screenX, int screenY) {
    if (Widget.contains(slider, screenX, screenY))
      return slider.onPointerPressed(screenX, screenY);
    return false;
  }

  public final boolean onPointerReleased(int screenX, int screenY) {
    if (Widget.contains(slider, screenX, screenY))
      return slider.onPointerReleased(screenX, screenY);
    return false;
  }

  public final boolean onPointerDragged(int screenX, int screenY) {
    // The first drag that lands inside the slider only arms the state. Later drags are passed on as
    // presses at one pixel below the slider's top, wherever the finger is vertically. The state is
    // never reset here.
    if (!dragging && Widget.contains(slider, screenX, screenY)) {
      dragging = true;
      return true;
    }
    if (dragging)
      return slider.onPointerPressed(screenX, slider.y + 1);
    return false;
  }
}
