/**
 * Interface for components that can consume input packets.
 */
public interface GamePacketListener
{
    /**
     * Handles an input packet.
     * 
     * @param packet The packet to process
     */
    public void handle(Packet packet);
    
    /**
     * Run is invoked separately from handle; the interface imposes no order between them.
     */
    public void activate();
    
    /**
     * Checks if this listener accepts the given game id.
     * 
     * @param gameId The game id to check
     * @return true if handled, false otherwise
     */
    public boolean accepts(byte gameId);
}
