final class ReplyCommand extends MenuCommand2
{
    private final MessageScreen owner;
    ReplyCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.sendSelectedMessage();
    }
}
