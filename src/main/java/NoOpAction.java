final class NoOpAction implements Action {
    public final void execute() {
    }
 }
