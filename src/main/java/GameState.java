public final class GameState {

	public static int defaultSize = 14;

	public int posX;

	public int posY;

	public int offsetX;

	public int offsetY;

	/**
	 * row goes to posX and column to posY; both offsets start at 0.
	 */
	public GameState(int row, int column) {
		posX = row;
		posY = column;
	}
}
