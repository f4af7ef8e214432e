/**
 * Sends packet 24 with the owner's region bytes and a true flag.
 */
final class SendStateCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    SendStateCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        byte zone = owner.roomId;
        byte channel = owner.tableId;
        MessageSender sender = MessageSender.getInstance();
        Packet pack = new Packet(24);
        try
        {
            pack.getOutputStream().writeByte(zone);
            pack.getOutputStream().writeByte(channel);
            pack.getOutputStream().writeBoolean(true);
        }
        catch (Exception e)
        {
        }
        sender.connection.sendPacket(pack);
        // Called only after send, so the packet is still open while it is sent.
        pack.close();
    }
}
