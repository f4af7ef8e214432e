final class SetTypeNoneCommand extends MenuCommand2 {

        private final ReadyScreen settings;

        SetTypeNoneCommand(final ReadyScreen settings, final String s) {
                super(s);
                this.settings = settings;
        }

        public final void execute() {
                // Sets state 0 on the settings screen.
                this.settings.state = 0;
        }
}
