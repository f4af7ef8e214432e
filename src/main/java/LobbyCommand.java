final class LobbyCommand extends MenuCommand2 {

        LobbyCommand(final DeclineInvitesPrompt aDeclineInvitesPrompt, final String s) {
                super(s);
        }

        /**
         * Closes the dialog first, then calls markBlocked with true.
         */
        public final void execute() {
                Screen.clearOverlay();
                Navigator3.markBlocked(true);
        }
}
