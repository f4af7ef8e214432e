public final class GameState {

	public static int defaultSize = 14;

	public int posX;

	public int posY;

	public int offsetX;

	public int offsetY;

	/**
	 * x goes to posX and y to posY; both offsets start at 0.
	 */
	public GameState(int x, int y) {
		posX = x;
		posY = y;
	}
}
