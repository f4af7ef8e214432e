final class MessageCommand extends MenuCommand2
{
    MessageCommand(MessageScreen screen, String command)
    {
        super(command);
    }


    public final void execute()
    {
        MainController.showPleaseWait();
        PacketSender3.getInstance().sendPacket29();
    }
}
