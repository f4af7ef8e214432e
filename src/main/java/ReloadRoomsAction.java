/**
 * Shows progress, then sends the reload request.
 */
final class ReloadRoomsAction extends MenuCommand2 {
   ReloadRoomsAction(MainMenuCommand owner, String title) {
      super(title);
   }

   public final void execute() {
      MainController.showPleaseWait();
      PacketSender3.getInstance().sendPacket28();
   }
}
