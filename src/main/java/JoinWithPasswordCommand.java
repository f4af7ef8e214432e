/**
 * Joins the selected table using the password typed into the shared dialog input.
 */
final class JoinWithPasswordCommand extends MenuCommand2
{
    private final GameCounter owner;

    JoinWithPasswordCommand(GameCounter gameCounter, String string)
    {
        super(string);
        owner = gameCounter;
    }

    public final void execute()
    {
        // Expects selectedIndex to lie within entries.
        setType entry = (setType) owner.entries.elementAt(owner.selectedIndex);
        PacketSender3.getInstance().sendJoinWithPassword(GameCounter.tableInfo.tableId, entry.kind, MainController.dialogScreen.input.getText());
        MainController.showNotice("Vào bàn với password..");
    }
}
