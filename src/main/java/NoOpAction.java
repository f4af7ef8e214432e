/**
 * Action whose execute call has no effect at all.
 */
final class NoOpAction implements Action {
    public final void execute() {
    }
 }
