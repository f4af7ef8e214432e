final class DeleteAllCommand extends MenuCommand2
{
    private final MessageScreen owner;

    DeleteAllCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.clearMessages();
    }
}
