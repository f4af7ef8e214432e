final class ReplyCommand extends MenuCommand2
{
    private final MessageScreen owner;
    ReplyCommand(MessageScreen screen, String command)
    {
        super(command);

        owner = screen;
    }


    public final void execute()
    {
        owner.sendSelectedMessage();
    }
}
