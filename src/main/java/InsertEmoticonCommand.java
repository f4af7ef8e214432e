final class InsertEmoticonCommand extends MenuCommand {
   private final EmoticonPicker screen;

   InsertEmoticonCommand(EmoticonPicker screen, String label) {
      super(label);
      this.screen = screen;
   }

   /**
    * Falls back to the chat input as the target when no message box was supplied, then appends
    * the selected label to its text.
    */
   public final void execute() {
      if (this.screen.messageBox == null) {
         MainController.openChatInput();
         this.screen.messageBox = MainController.chatInput;
      }

      // The selected index must lie within Fonts.emoticons, or the lookup throws.
      this.screen.messageBox.setText(this.screen.messageBox.getText() + Fonts.emoticons[this.screen.selected]);
      this.screen.messageBox.visible = true;
      this.screen.messageBox.setEnabled(true);
      // The picker overlay closes only after the target text has been set.
      Screen.clearOverlay();
   }
}
