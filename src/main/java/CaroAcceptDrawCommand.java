final class CaroAcceptDrawCommand extends MenuCommand {

   CaroAcceptDrawCommand(CaroActions handler, String caption) {
      super(caption);
   }

   /**
    * Clears the overlay, then sends the Caro screen's current roomId and tableId with true.
    */
   public final void execute() {
      // The overlay is cleared before sending, while decline sends first and clears after.
      Screen.clearOverlay();
      CaroSender.getInstance().sendDrawAnswer(CaroScreen.getInstance().roomId, CaroScreen.getInstance().tableId, true);
   }
}
