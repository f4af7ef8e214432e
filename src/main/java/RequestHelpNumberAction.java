/**
 * Action that shows a please-wait message and then asks the request sender for link 2.
 */
final class RequestHelpNumberAction implements Action {

   RequestHelpNumberAction(CallHelpCommand command) {
   }

   public final void execute() {
      MainController.showPleaseWait();
      RequestSender.getInstance().requestLink(2);
   }
}
