final class TopScoresCommand extends MenuCommand {
    TopScoresCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showPleaseWait();
        // Passes gameId as the second argument, with 0 first.
        RequestSender.getInstance().requestTopPlayers(0, MainController.gameId);
    }
}
