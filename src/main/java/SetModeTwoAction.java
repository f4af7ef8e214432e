/**
 * Menu command that switches the owner MenuHandler to mode 2.
 */
final class SetModeTwoAction extends MenuCommand2 {
    private final MenuHandler owner;

   SetModeTwoAction(MenuHandler owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.mode = 2;
   }
}
