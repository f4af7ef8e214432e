/**
 * Action that calls MainController.callNumber with a null number.
 */
final class ClearAlertAction implements Action {

   ClearAlertAction(CallHelpCommand command) {
   }

   public final void execute() {
      MainController.callNumber(null);
   }
}
