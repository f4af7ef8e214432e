final class SetNameCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        SetNameCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Takes the name from the dialog input and marks the form for sending on confirm.
         */
        public final void execute() {
                this.table.modified = true;
                this.table.profile.name = MainController.inputDialog.okButton.getText();
                this.table.updateProfile(this.table.profile);
                Screen.clearOverlay();
        }
}
