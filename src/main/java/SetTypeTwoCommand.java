final class SetTypeTwoCommand extends MenuCommand2 {

        private final ReadyScreen settings;

        SetTypeTwoCommand(final ReadyScreen table, final String s) {
                super(s);
                this.settings = table;
        }

        /**
         * Sets state 2 on the settings screen.
         */
        public final void execute() {
                this.settings.state = 2;
        }
}
