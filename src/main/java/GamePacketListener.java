/**
 * Interface for a game's packet handler, which consumes the packets of the games it accepts.
 */
public interface GamePacketListener
{
    /**
     * Handles an incoming packet.
     * 
     * @param packet The packet to process
     */
    public void handle(Packet packet);
    
    /**
     * Activate is invoked separately from handle; the interface imposes no order between them.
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
