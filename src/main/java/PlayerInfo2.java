/**
 * This is a plain holder of a seat's display state, with no behaviour.
 */
public final class PlayerInfo2 {

	public int score;
	public String nickname;
	public String title;
	public boolean ready;
	public boolean isHost;
}
