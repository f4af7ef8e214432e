public interface MessageListener {
	void onMessage(String message);
	/**
	 * Returns a boolean whose meaning is left to the implementer.
	 */
	boolean onInvite(int friendId, String roomName, String chatMessage);
}
