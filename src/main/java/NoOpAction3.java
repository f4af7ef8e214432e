final class NoOpAction3 implements Action {
    public final void execute() {
    }
 }
