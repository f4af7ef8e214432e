/*
 * Handles commands from a native TextBox: on OK its text is copied into the owning input field,
 * and every command then returns to the main canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class InputCommandListener implements CommandListener {

    private final TextBox textBox;
    private final InputField owner;

    InputCommandListener(InputField owner, TextBox textBox) {
        this.owner = owner;
        this.textBox = textBox;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Matched by label, so any other command discards the typed text.
        if (command.getLabel().equals("OK")) {
            owner.setText(this.textBox.getString());
        }
        MainController.showMainCanvas();
    }
}
