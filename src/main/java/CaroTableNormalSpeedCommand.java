/**
 * Menu command that switches the owner CaroTableScreen to speed 1.
 */
final class CaroTableNormalSpeedCommand extends MenuCommand {
   private final CaroTableScreen owner;

   CaroTableNormalSpeedCommand(CaroTableScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      // Speed 1 is also the field's initial value, the default.
      this.owner.speed = 1;
   }
}
