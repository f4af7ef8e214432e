/**
 * Menu entry that sets the speed field of the given chess table screen when it runs.
 */
final class NormalSpeedCommand extends MenuCommand {

    private final ChessTableScreen room;

    NormalSpeedCommand(ChessTableScreen room, final String label) {
        super(label);
        this.room = room;
    }

    /**
     * Sets speed to 1. SlowSpeedCommand uses 2.
     */
    public final void execute() {
        this.room.speed = 1;
    }
}
