final class NoOpAction2 implements Action {
    public final void execute() {
    }
 }
