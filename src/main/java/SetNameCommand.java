/**
 * Menu command that takes the shared input dialog's text as the profile name, marks the form
 * modified, passes the profile back to the form and closes the overlay.
 */
final class SetNameCommand extends MenuCommand {

        private final PersonalInfoForm form;

        SetNameCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        public final void execute() {
                this.form.modified = true;
                this.form.profile.name = MainController.inputDialog.inputField.getText();
                this.form.updateProfile(this.form.profile);
                Screen.clearOverlay();
        }
}
