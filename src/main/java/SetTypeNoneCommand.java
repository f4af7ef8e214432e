final class SetTypeNoneCommand extends MenuCommand2 {

        private final ReadyScreen settings;

        SetTypeNoneCommand(final ReadyScreen table, final String s) {
                super(s);
                this.settings = table;
        }

        public final void execute() {
                // Sets state 0 on the settings screen.
                this.settings.state = 0;
        }
}
