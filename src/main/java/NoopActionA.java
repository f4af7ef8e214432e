/**
 * Action whose execute does nothing, usable where an Action is required.
 */
final class NoopActionA implements Action {
   public final void execute() {
   }
}
