/**
 * Menu entry that prompts for the password of the table's ready screen.
 */
final class AcceptAction extends MenuCommand2 {
    private final TableSettingsAction table;

    AcceptAction(TableSettingsAction table, String caption) {
        super(caption);
        this.table = table;
    }

    public final void execute() {
        ReadyScreen.askPassword(
            TableSettingsAction.getTable(table));
    }
}
