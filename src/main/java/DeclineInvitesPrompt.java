/**
 * Asks whether to auto-decline all later invites; "Có" runs LobbyCommand.
 */
final class DeclineInvitesPrompt extends MenuCommand2 {
   DeclineInvitesPrompt(Navigator3 owner, String title) {
      super(title);
   }

   public final void execute() {
        MainController.showDialog("Bạn có muốn từ chối tự động tất cả các lời mời tiếp theo không?.", new LobbyCommand(this, "Có"), null, MainController.cancelCommand);
   }
}
