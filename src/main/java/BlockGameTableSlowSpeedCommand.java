final class BlockGameTableSlowSpeedCommand extends MenuCommand2 {

        private final BlockGameTableScreen table;

        BlockGameTableSlowSpeedCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Sets state 2 on the settings screen.
         */
        public final void execute() {
                this.table.speed = 2;
        }
}
