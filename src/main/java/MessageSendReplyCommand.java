final class MessageSendReplyCommand extends MenuCommand {
   private final MessageScreen messageScreen;

   MessageSendReplyCommand(MessageScreen screen, String caption) {
      super(caption);
      this.messageScreen = screen;
   }

   /**
    * Sends the dialog text to the selected message's sender; empty text sends nothing.
    */
   public final void execute() {
      PlayerInfo2 player = (PlayerInfo2)this.messageScreen.messages.elementAt(this.messageScreen.selectedIndex);
      String message = MainController.inputDialog.okButton.getText();
      if (message.length() == 0) {
         return;
      }

      RequestSender.getInstance().sendMessage(player.score, message);
      // Marks the entry as handled once the message is sent.
      player.isHost = true;
      MainController.showOkMessage("Đã gửi tin nhắn");
      // Sets the on-screen message timer to 100.
      Screen.messageCooldown = 100;
   }
}
