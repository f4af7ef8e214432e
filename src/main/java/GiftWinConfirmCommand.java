/**
 * Confirms the pending transfer, then clears the screen overlay.
 */
final class GiftWinConfirmCommand extends MenuCommand {

    GiftWinConfirmCommand(String label) {
        super(label);
    }

    public final void execute() {
        MainController.confirmTransfer();
        Screen.clearOverlay();
    }
}
