final class BlockGameTableFastSpeedCommand extends MenuCommand2 {

        private final BlockGameTableScreen table;

        BlockGameTableFastSpeedCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        public final void execute() {
                // Sets state 0 on the settings screen.
                this.table.speed = 0;
        }
}
