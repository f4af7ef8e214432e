final class BlockGameTableSlowSpeedCommand extends MenuCommand2 {

        private final BlockGameTableScreen table;

        BlockGameTableSlowSpeedCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Sets speed 2 (slow) on the ready screen.
         */
        public final void execute() {
                this.table.speed = 2;
        }
}
