/**
 * Speed entry built by CaroTableScreen.showSpeedMenu; it sets the held table's speed field to 0.
 */
final class CaroTableFastSpeedCommand extends MenuCommand {

    private final CaroTableScreen game;

    CaroTableFastSpeedCommand(CaroTableScreen game, String label) {
        super(label);
        this.game = game;
    }

    public final void execute() {
        // Sets the table's speed back to 0.
        game.speed = 0;
    }
}
