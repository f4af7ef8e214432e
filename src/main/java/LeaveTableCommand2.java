final class LeaveTableCommand2 extends MenuCommand2 {
    private final RoomScreen screen;

    LeaveTableCommand2(RoomScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Sends the table action and then re-requests the room by slotType, so the table list reloads
     * after leaving.
     */
    public final void execute() {
        RoomScreen scr = this.screen;
        MainController.showNotice("Đang rời bàn...");
        RequestSender.getInstance().sendLeaveTable(scr.slotType, scr.slotSubtype);
        RequestSender.getInstance().requestTableList(scr.slotType);
    }
}
