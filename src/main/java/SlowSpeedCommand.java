/**
 * Menu entry that sets the chess table screen's speed field to its slow value.
 */
final class SlowSpeedCommand extends MenuCommand {

    private final ChessTableScreen room;

    SlowSpeedCommand(ChessTableScreen room, final String label) {
        super(label);
        this.room = room;
    }

    /**
     * Sets speed to 2.
     */
    public final void execute() {
        this.room.speed = 2;
    }
}
