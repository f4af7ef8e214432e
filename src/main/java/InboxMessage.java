/**
 * A private message as MessageScreen lists it: sender, text, and whether it was read or replied to.
 */
public final class InboxMessage {

	/**
	 * Sender id, nickname and text are what a MessageListener screen receives first.
	 */
	public int senderId;
	public String nickname;
	public String text;
	public boolean read;
	public boolean replied;
}
