final class ResetAction extends MenuCommand2 {

    ResetAction(String label) {
        super(label);
    }

    public final void execute() {
        // Confirms the transfer before closing the screen.
        MainController.confirmTransfer();
        Screen.clearOverlay();
    }
}
