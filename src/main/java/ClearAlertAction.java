/**
 * Action that calls MainController.callNumber with a null number.
 */
final class ClearAlertAction implements Action {

   ClearAlertAction(ReconnectCommand command) {
   }

   public final void execute() {
      MainController.callNumber((String)null);
   }
}
