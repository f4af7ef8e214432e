final class UpdateStatusCommand extends MenuCommand {

        private final PersonalInfoForm form;

        UpdateStatusCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        /**
         * Takes the status text from the dialog input, then closes the dialog after updating the form.
         */
        public final void execute() {
                // The text is read from the shared input dialog, so the overlay is cleared only
                // afterwards.
                this.form.modified = true;
                this.form.profile.statusText = MainController.inputDialog.inputField.getText();
                this.form.updateProfile(this.form.profile);
                Screen.clearOverlay();
        }
}
