/**
 * Menu command that switches the owner CaroTableScreen to speed 2.
 */
final class CaroTableSlowSpeedCommand extends MenuCommand {
    private final CaroTableScreen owner;

   CaroTableSlowSpeedCommand(CaroTableScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      // Across the three speed commands, 0 is fast, 1 normal and 2 slow.
      this.owner.speed = 2;
   }
}
