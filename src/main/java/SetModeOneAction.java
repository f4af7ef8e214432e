/**
 * Menu command that switches the owner MenuHandler to mode 1.
 */
final class SetModeOneAction extends MenuCommand2 {
   private final MenuHandler owner;

   SetModeOneAction(MenuHandler owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.mode = 1;
   }
}
