/**
 * Menu entry that writes 2 into the speed field of the held BlockGameTableScreen, next to 0 for
 * fast and 1 for normal.
 */
final class BlockGameTableSlowSpeedCommand extends MenuCommand {

        private final BlockGameTableScreen table;

        BlockGameTableSlowSpeedCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Sets speed 2 (slow) on the block game table.
         */
        public final void execute() {
                this.table.speed = 2;
        }
}
