/**
 * Menu command that stops its TableListScreen.
 */
final class TableListJoinCommand extends MenuCommand2
{
    private final TableListScreen owner;

    TableListJoinCommand(TableListScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        owner.joinSelectedTable();
    }
}
