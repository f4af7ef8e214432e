/**
 * Switches the owning key configuration screen into editing mode when executed.
 */
final class KeyConfigEditCommand extends MenuCommand {
    private final KeyConfigScreen owner;

    KeyConfigEditCommand(KeyConfigScreen owner, String s) {
        super(s);
        this.owner = owner;
    }

    public final void execute() {
        owner.editing = true;
    }
}
