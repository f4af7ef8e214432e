/**
 * Holds a number and text and passes them to sendSmsAsync with success and failure callbacks.
 */
final class SendSmsAction implements Action {
   private final String text;
   private final String number;

   SendSmsAction(LobbyActions owner, String text, String number) {
      this.text = text;
      this.number = number;
   }

   public final void execute() {
      RequestSender.sendSmsAsync(this.text, "sms://" + this.number, new RegisterSuccessCallback(this), new RegisterFailCallback(this));
   }

   /**
    * Accessors let the callbacks read the number and text of this action.
    */
   static String getText(SendSmsAction action) {
      return action.text;
   }

   static String getNumber(SendSmsAction action) {
      return action.number;
   }
}
