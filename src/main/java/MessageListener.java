/**
 * Callback pair for sending chat text and receiving a sender's message.
 */
public interface MessageListener {
	void sendMessage(String message);
	boolean receiveMessage(int friendId, String roomName, String chatMessage);
}
