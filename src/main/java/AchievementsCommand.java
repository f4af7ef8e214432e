final class AchievementsCommand extends MenuCommand2 {

    AchievementsCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showPleaseWait();
        // Sends the selected room's roomNumber, which setRooms assigned in input order.
        PacketSender3.getInstance().sendInt34(MainController.selectedRoom.roomNumber);
    }
}
