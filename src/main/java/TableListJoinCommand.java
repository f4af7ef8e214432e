/**
 * Menu command that joins the table selected on its TableListScreen.
 */
final class TableListJoinCommand extends MenuCommand
{
    private final TableListScreen owner;

    TableListJoinCommand(TableListScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    /**
     * All join checks, such as player limit, balance and password, live in joinSelectedTable.
     */
    public final void execute()
    {
        owner.joinSelectedTable();
    }
}
