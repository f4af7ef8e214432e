/**
 * Sends the input dialog's text as a reply to the sender of the selected inbox message.
 */
final class MessageSendReplyCommand extends MenuCommand {
   private final MessageScreen messageScreen;

   MessageSendReplyCommand(MessageScreen screen, String caption) {
      super(caption);
      this.messageScreen = screen;
   }

   public final void execute() {
      // Assumes selectedIndex points at a message, because it is read before the text check.
      InboxMessage player = (InboxMessage)this.messageScreen.messages.elementAt(this.messageScreen.selectedIndex);
      String message = MainController.inputDialog.inputField.getText();
      // Empty text sends nothing and returns without any message.
      if (message.length() == 0) {
         return;
      }

      RequestSender.getInstance().sendMessage(player.senderId, message);
      // Marks the message as replied once the answer is sent.
      player.replied = true;
      MainController.showOkMessage("Đã gửi tin nhắn");
      // Starts the shared cooldown that PlayerListScreen.promptMessage checks before it allows
      // another message.
      Screen.messageCooldown = 100;
   }
}
