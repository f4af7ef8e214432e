/**
 * Fixed 20 by 20 board of CaroCells with a cursor and a move counter.
 */
public final class BoardGrid {
   /**
    * Indexed as [x][y]; the constructor calls reset, which fills every slot with a fresh CaroCell,
    * so getCell never returns null.
    */
   private CaroCell[][] cells;
   int cursorX;
   int cursorY;
   int moveCount = 0;

   public BoardGrid() {
      this.cells = new CaroCell[20][20];
      this.reset();
   }

   public final CaroCell getCell(int x, int y) {
      return this.cells[x][y];
   }

   public final CaroCell getCurrentCell() {
      return this.cells[this.cursorX][this.cursorY];
   }

   public final void reset() {
      for(int i = 0; i < this.cells.length; ++i) {
         for(int j = 0; j < this.cells.length; ++j) {
            this.cells[i][j] = new CaroCell(i, j);
         }
      }

      // The cursor starts at (10, 10), the middle of the 20 by 20 grid.
      this.setCursor(10, 10);
      this.moveCount = 0;
   }

   public final CaroCell placeMove(int x, int y, int playerId) {
      this.setCursor(x, y);
      this.cells[x][y].ownerId = playerId;
      // side alternates with moveCount: moves 0, 2 and 4 get side 0, while moves 1 and 3 get side
      // 1; setCell uses the same side but does not advance moveCount.
      this.cells[x][y].side = this.moveCount % 2;
      ++this.moveCount;
      return this.cells[x][y];
   }

   public final CaroCell setCell(int x, int y, int playerId) {
      this.setCursor(x, y);
      this.cells[x][y].ownerId = playerId;
      this.cells[x][y].side = this.moveCount % 2;
      return this.cells[x][y];
   }

   public final void setCursor(int x, int y) {
      this.cursorX = x;
      this.cursorY = y;
   }
}
