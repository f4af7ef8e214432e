/**
 * Menu command that sends a join-table request for the selected table in the current room, using
 * the shared input dialog's text as the password, then shows a notice.
 */
final class JoinWithPasswordCommand extends MenuCommand
{
    private final TableListScreen owner;

    JoinWithPasswordCommand(TableListScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        // Expects selectedIndex to lie within tables.
        TableEntry entry = (TableEntry) owner.tables.elementAt(owner.selectedIndex);
        RequestSender.getInstance().sendJoinTable(TableListScreen.room.id, entry.tableId, MainController.inputDialog.inputField.getText());
        MainController.showNotice("Vào bàn với password..");
    }
}
