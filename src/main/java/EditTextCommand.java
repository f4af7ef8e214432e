/**
 * Reusable: every execute reopens the text box of the same field.
 */
final class EditTextCommand extends MenuCommand {

    private final InputField field;

    EditTextCommand(InputField screen, String s) {
        super(s);
        this.field = screen;
    }

    public final void execute() {
        // Delegates to the field given at construction.
        this.field.openTextBox();
    }
}
