/**
 * Holds a number and text and passes them to checkIpAsync with success and failure callbacks.
 */
final class SendSmsAction implements Action {
   private final String phoneNumber;
   private final String messageText;

   SendSmsAction(LobbyActions owner, String text, String number) {
      this.phoneNumber = text;
      this.messageText = number;
   }

   public final void execute() {
      PacketSender3.checkIpAsync(this.phoneNumber, "sms://" + this.messageText, new RegisterSuccessCallback(this), new RegisterFailCallback(this));
   }

   /**
    * Accessors let the callbacks read the number and text of this action.
    */
   static String getPhoneNumber(SendSmsAction action) {
      return action.phoneNumber;
   }

   static String getMessageText(SendSmsAction action) {
      return action.messageText;
   }
}
