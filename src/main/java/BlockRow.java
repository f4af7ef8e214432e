import javax.microedition.lcdui.Graphics;

/**
 * Row of ten cells of the block game board; a null entry is an empty cell, and an open or close
 * sweep highlights cells one index at a time.
 */
public final class BlockRow {

        public BlockCell[] cells;

        /**
         * -1 before any sweep; settleAnimation leaves it at 0, not -1.
         */
        private int openIndex;

        private int closeIndex;

        /**
         * Both flags can be true at once; neither start method clears the other flag.
         */
        private boolean opening;

        private boolean closing;

        public BlockRow() {
                super();
                // The cell count is fixed at ten; isFull, the sweeps and createGarbage all go by
                // cells.length.
                this.cells = new BlockCell[10];
                this.openIndex = -1;
                this.closeIndex = -1;
                this.opening = false;
                this.closing = false;
                for (int i = 0; i < this.cells.length; ++i) {
                        this.cells[i] = null;
                }
        }

        public final void startOpening() {
                this.opening = true;
                this.openIndex = 0;
        }

        /**
         * Calling again restarts the sweep from the last cell.
         */
        public final void startClosing() {
                this.closing = true;
                // Closing sweeps from the last cell down toward index 0.
                this.closeIndex = this.cells.length - 1;
        }

        /**
         * Ends any running sweep at once and leaves its index at its starting value.
         */
        public final void settleAnimation() {
                // Nothing else in this class clears the flags, so a finished sweep keeps drawing
                // highlighted cells until this runs.
                if (this.opening) {
                        this.opening = false;
                        this.openIndex = 0;
                }
                if (this.closing) {
                        this.closing = false;
                        this.closeIndex = this.cells.length - 1;
                }
        }

        /**
         * Builds ten grey cells and leaves skippedIndex empty; an index outside 0..9, such as -1,
         * fills every cell.
         */
        public static BlockRow createGarbage(int skippedIndex, int row) {
                final BlockRow slotGrid = new BlockRow();
                for (int i = 0; i < slotGrid.cells.length; ++i) {
                        slotGrid.cells[i] = ((i == skippedIndex) ? null : new BlockCell(7, i, row));
                }
                return slotGrid;
        }

        /**
         * Empty cells are skipped, so null entries are never relaid.
         */
        public final void moveTo(int row) {
                for (int i = 0; i < this.cells.length; ++i) {
                        if (this.cells[i] != null) {
                                // Each cell takes its own index and the new row; for example,
                                // moveTo(5) gives cell 3 the position (3, 5).
                                this.cells[i].setPosition(i, row);
                        }
                }
        }

        /**
         * Returns true only when no cell is null.
         */
        public final boolean isFull() {
                for (int i = 0; i < this.cells.length; ++i) {
                        if (this.cells[i] == null) {
                                return false;
                        }
                }
                return true;
        }

        // Advances the open/close animation by one step, then draws every cell
        public final void draw(final Graphics g, final int size) {
                // openIndex stops at cells.length, so once every cell is highlighted it stays that
                // way until settled.
                if (this.opening && this.openIndex < this.cells.length) {
                        // The increment comes before drawing, so the first draw already highlights
                        // cells 0 and 1. All ten are highlighted from the ninth draw on, and the
                        // index stops at 10.
                        ++this.openIndex;
                }
                // closeIndex stops at 0, so the first cell is drawn highlighted at the end of the
                // sweep.
                if (this.closing && this.closeIndex > 0) {
                        // Starting from 9, the first draw highlights cells 8 and 9, and from the
                        // ninth draw all ten are highlighted.
                        --this.closeIndex;
                }
                for (int i = 0; i < this.cells.length; ++i) {
                        if (this.cells[i] != null) {
                                // An opening sweep takes precedence over a closing one when both
                                // flags are set.
                                if (this.opening) {
                                        // Cells up to openIndex are drawn active; for example,
                                        // after three frames cells 0 to 3 are active.
                                        if (i <= this.openIndex) {
                                                this.cells[i].drawOutline(g, size);
                                        } else {
                                                this.cells[i].drawFilled(g, size);
                                        }
                                } else if (this.closing) {
                                        // Cells from closeIndex to the end are drawn active, so
                                        // the highlight grows downward from the last cell.
                                        if (i >= this.closeIndex) {
                                                this.cells[i].drawOutline(g, size);
                                        } else {
                                                this.cells[i].drawFilled(g, size);
                                        }
                                } else {
                                        this.cells[i].drawFilled(g, size);
                                }
                        }
                }
        }
}
