final class SlowSpeedCommand extends MenuCommand2 {

    private final RoomScreen room;

    SlowSpeedCommand(RoomScreen room, final String label) {
        super(label);
        this.room = room;
    }

    /**
     * Sets defaultState to 2.
     */
    public final void execute() {
        this.room.defaultState = 2;
    }
}
