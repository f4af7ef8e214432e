final class BlockGameTableFastSpeedCommand extends MenuCommand {

        /**
         * Speed is set on this table object only; nothing is sent here.
         */
        private final BlockGameTableScreen table;

        BlockGameTableFastSpeedCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        public final void execute() {
                // Sets speed 0 (fast) on the block game table.
                this.table.speed = 0;
        }
}
