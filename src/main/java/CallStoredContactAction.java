/**
 * Action that asks MainController.callNumber to dial, passing null instead of a number.
 */
final class CallStoredContactAction implements Action {

   CallStoredContactAction(CallHelpCommand command) {
   }

   public final void execute() {
      MainController.callNumber(null);
   }
}
