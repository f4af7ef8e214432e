/**
 * Menu command that leaves its TableListScreen for the room list.
 */
final class TableListCloseCommand extends MenuCommand
{
    private final TableListScreen owner;

    TableListCloseCommand(TableListScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    /**
     * Closing requests the room list rather than switching screens directly here.
     */
    public final void execute()
    {
        TableListScreen.requestRoomList(owner);
    }
}
