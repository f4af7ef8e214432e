final class UpdateStatusCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        UpdateStatusCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Takes the status text from the dialog input, then closes the dialog after updating the form.
         */
        public final void execute() {
                this.table.modified = true;
                this.table.profile.statusText = MainController.inputDialog.okButton.getText();
                this.table.updateProfile(this.table.profile);
                Screen.clearOverlay();
        }
}
