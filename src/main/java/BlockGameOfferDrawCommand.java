/**
 * Menu command that builds packet 24 from the owning screen's room id, table id and a true flag,
 * sends it over the BlockGameSender connection, then closes the packet.
 */
final class BlockGameOfferDrawCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    BlockGameOfferDrawCommand(BlockGameScreen blockGameScreen, String label)
    {
        super(label);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        byte roomId = owner.roomId;
        byte tableId = owner.tableId;
        BlockGameSender sender = BlockGameSender.getInstance();
        Packet pack = new Packet(24);
        try
        {
            pack.getOutputStream().writeByte(roomId);
            pack.getOutputStream().writeByte(tableId);
            pack.getOutputStream().writeBoolean(true);
        }
        catch (Exception e)
        {
        }
        sender.connection.sendPacket(pack);
        pack.close();
    }
}
