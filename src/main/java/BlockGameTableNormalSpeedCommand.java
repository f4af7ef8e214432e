/**
 * Menu entry that writes 1 into the speed field of the BlockGameTableScreen it was built with; the
 * fast and slow entries write 0 and 2.
 */
final class BlockGameTableNormalSpeedCommand extends MenuCommand {

        private final BlockGameTableScreen table;

        BlockGameTableNormalSpeedCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Sets speed 1 (normal) on the block game table.
         */
        public final void execute() {
                this.table.speed = 1;
        }
}
