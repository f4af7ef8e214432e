import javax.microedition.lcdui.Graphics;

/**
 * The falling piece of the block game: four cells of one kind, laid around an origin cell and
 * turned a quarter at a time. A locked piece is reported by its origin, rotation and kind.
 */
public final class Tetromino {
   /**
    * Column and row offsets of the four cells from the origin at rotation 0, by kind (the kind is
    * also the cell colour of BlockCell): O, I, T, L, J, Z, S. Rows -1 and 0 only, so a new piece is seen
    * whole in the preview and can turn either way at once.
    */
   private static final byte[][] shapes = new byte[][]{{0, -1, 1, -1, 0, 0, 1, 0}, {-1, 0, 0, 0, 1, 0, 2, 0}, {0, -1, -1, 0, 0, 0, 1, 0}, {1, -1, -1, 0, 0, 0, 1, 0}, {-1, -1, -1, 0, 0, 0, 1, 0}, {-1, -1, 0, -1, 0, 0, 1, 0}, {0, -1, 1, -1, -1, 0, 0, 0}};
   public BlockCell[] cells;
   private int kind;
   /**
    * Quarter turns clockwise from the starting position, 0 to 3.
    */
   private int rotation;
   private int originX;
   private int originY;

   /**
    * Cells are left unset here; create and copy each fill them before the piece is used.
    */
   private Tetromino(int kind, int rotation, int originX, int originY) {
      this.kind = kind;
      this.rotation = rotation;
      this.originX = originX;
      this.originY = originY;
   }

   /**
    * A new piece of this kind at the top of the board, its origin at column 4, row 2.
    */
   public static Tetromino create(int kind) {
      Tetromino piece = new Tetromino(kind, 0, 4, 2);
      piece.cells = new BlockCell[4];

      for(int i = 0; i < 4; ++i) {
         // Every cell starts at 0,0; place() below gives each one its real position.
         piece.cells[i] = new BlockCell(kind, 0, 0);
      }

      piece.place();
      return piece;
   }

   public final Tetromino copy() {
      Tetromino piece = new Tetromino(this.kind, this.rotation, this.originX, this.originY);
      piece.cells = new BlockCell[this.cells.length];

      for(int i = 0; i < this.cells.length; ++i) {
         piece.cells[i] = this.cells[i].copy();
      }

      return piece;
   }

   // Sets each cell from the origin, the shape turned clockwise once per rotation step; O never turns.
   private void place() {
      byte[] shape = shapes[this.kind];

      for(int i = 0; i < 4; ++i) {
         int dx = shape[i * 2];
         int dy = shape[i * 2 + 1];

         // Each step maps (dx, dy) to (-dy, dx), a clockwise quarter with rows growing downward.
         // For example, the T cell (0, -1) becomes (1, 0) after one turn. Kind 0 skips the loop,
         // so its rotation value changes but its cells never move.
         for(int r = this.kind == 0 ? 0 : this.rotation; r > 0; --r) {
            int t = dx;
            dx = -dy;
            dy = t;
         }

         // No bounds are checked here, so cells may land outside the board.
         this.cells[i].setPosition(this.originX + dx, this.originY + dy);
      }
   }

   /**
    * Turns the piece a quarter about its origin: left (counter-clockwise, the "Quay Trái" key)
    * when true, right when false.
    */
   public final void rotate(boolean left) {
      // Adding 3 modulo 4 is one step back. For example, rotation 0 turned left gives 3, and
      // rotation 3 turned right gives 0.
      this.rotation = (this.rotation + (left ? 3 : 1)) % 4;
      this.place();
   }

   /**
    * Moves the piece one column left (the "Sang trái" key).
    */
   public final void moveLeft() {
      --this.originX;
      this.place();
   }

   /**
    * Moves the piece one column right (the "Sang phải" key).
    */
   public final void moveRight() {
      ++this.originX;
      this.place();
   }

   public final void fall() {
      ++this.originY;
      this.place();
   }

   /**
    * Exactly reverses fall(), one row up with the cells placed again.
    */
   public final void undoFall() {
      --this.originY;
      this.place();
   }

   public final int getOriginX() {
      return this.originX;
   }

   public final int getOriginY() {
      return this.originY;
   }

   public final int getRotation() {
      return this.rotation;
   }

   public final int getKind() {
      return this.kind;
   }

   public final void draw(Graphics g, int size) {
      for(int i = 0; i < this.cells.length; ++i) {
         this.cells[i].drawFilled(g, size);
      }

   }

   /**
    * Draws the piece as the drop preview, in frames only.
    */
   public final void drawGhost(Graphics g, int size) {
      for(int i = 0; i < this.cells.length; ++i) {
         this.cells[i].drawFrame(g, size);
      }

   }
}
