final class SetStatusTwoCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        SetStatusTwoCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Marks the form modified so ConfirmCommand will send the profile, then sets gender 2.
         */
        public final void execute() {
                this.table.modified = true;
                this.table.profile.gender = 2;
                this.table.updateProfile(this.table.profile);
        }
}
