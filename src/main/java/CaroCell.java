public final class CaroCell {

	/**
	 * This is static, so changing it resizes every cell at once.
	 */
	public static int cellSize = 14;

	public int posX;

	public int posY;

	public int ownerId;

	public int side;

	/**
	 * x goes to posX and y to posY; ownerId and side start at 0.
	 */
	public CaroCell(int x, int y) {
		posX = x;
		posY = y;
	}
}
