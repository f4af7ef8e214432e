final class SetTypeOneCommand extends MenuCommand2 {

        private final ReadyScreen settings;

        SetTypeOneCommand(final ReadyScreen table, final String s) {
                super(s);
                this.settings = table;
        }

        /**
         * Sets state 1 on the settings screen.
         */
        public final void execute() {
                this.settings.state = 1;
        }
}
