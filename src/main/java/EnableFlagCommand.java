/**
 * Only switches the key screen into editing mode.
 */
final class EnableFlagCommand extends MenuCommand2 {
    private final KeyConfigScreen owner;

    EnableFlagCommand(KeyConfigScreen owner, String s) {
        super(s);
        this.owner = owner;
    }

    public final void execute() {
        owner.editing = true;
    }
}
