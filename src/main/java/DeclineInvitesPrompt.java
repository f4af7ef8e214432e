/**
 * Asks whether to auto-decline all later invites; "Có" runs DeclineAllInvitesCommand.
 */
final class DeclineInvitesPrompt extends MenuCommand {
   DeclineInvitesPrompt(LobbyActions owner, String title) {
      super(title);
   }

   public final void execute() {
        MainController.showDialog("Bạn có muốn từ chối tự động tất cả các lời mời tiếp theo không?.", new DeclineAllInvitesCommand(this, "Có"), null, MainController.cancelCommand);
   }
}
