/**
 * Applies edited key bindings: copies the owner's six key codes into the shared default keys and
 * into the owner's key map, saves that map, then clears the overlay.
 */
final class ApplySettingsCommand extends MenuCommand {

   private final KeyConfigScreen owner;

   ApplySettingsCommand(KeyConfigScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      for(int index = 0; index < 6; ++index) {
    	  KeyConfigScreen.getDefaultKeys()[index] = KeyConfigScreen.getKeys(owner)[index];
    	  KeyConfigScreen.getKeyMap(owner).keyCodes[index] = KeyConfigScreen.getDefaultKeys()[index];
      }

      KeyConfigScreen.getKeyMap(owner).save();
      Screen.clearOverlay();
   }
}
