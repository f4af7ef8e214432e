final class AchievementsCommand extends MenuCommand {

    AchievementsCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showPleaseWait();
        // Sends the logged-in player's own id, so the reply is the player's own info card.
        RequestSender.getInstance().requestPlayerInfo(MainController.user.id);
    }
}
