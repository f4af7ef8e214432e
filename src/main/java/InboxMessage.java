/**
 * This is a plain holder of a seat's display state, with no behaviour.
 */
public final class InboxMessage {

	public int senderId;
	public String nickname;
	public String text;
	public boolean read;
	public boolean replied;
}
