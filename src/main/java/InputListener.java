/**
 * Interface for components that can consume input packets.
 */
public abstract interface InputListener
{
    /**
     * Handles an input packet.
     * 
     * @param packet The packet to process
     */
    public abstract void handle(Packet packet);
    
    /**
     * Run is invoked separately from handle; the interface imposes no order between them.
     */
    public abstract void run();
    
    /**
     * Checks if this listener accepts the given packet type.
     * 
     * @param type The packet type to check
     * @return true if handled, false otherwise
     */
    public abstract boolean accepts(byte type);
}
