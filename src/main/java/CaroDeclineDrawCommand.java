/**
 * Refuses a Caro draw offer by sending false for the current CaroScreen's room and table, then
 * clears the overlay.
 */
final class CaroDeclineDrawCommand extends MenuCommand {

    CaroDeclineDrawCommand(CaroActions handler, String label) {
        super(label);
    }

    public final void execute() {
        CaroSender.getInstance().sendDrawAnswer(CaroScreen.getInstance().roomId, CaroScreen.getInstance().tableId, false);
        Screen.clearOverlay();
    }
}
