/**
 * Menu command that closes the current overlay and then marks the lobby as blocked through
 * LobbyActions.
 */
final class DeclineAllInvitesCommand extends MenuCommand {

        DeclineAllInvitesCommand(final DeclineInvitesPrompt owner, final String label) {
                super(label);
        }

        public final void execute() {
                Screen.clearOverlay();
                LobbyActions.markBlocked(true);
        }
}
