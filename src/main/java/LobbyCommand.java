final class LobbyCommand extends MenuCommand2 {

        LobbyCommand(final DeclineInvitesPrompt owner, final String label) {
                super(label);
        }

        /**
         * Closes the dialog first, then calls markBlocked with true.
         */
        public final void execute() {
                Screen.clearOverlay();
                Navigator3.markBlocked(true);
        }
}
