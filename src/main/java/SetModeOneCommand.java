final class SetModeOneCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        SetModeOneCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Marks the form modified so the profile is sent on confirm, then sets gender 1.
         */
        public final void execute() {
                this.table.modified = true;
                this.table.profile.gender = 1;
                this.table.updateProfile(this.table.profile);
        }
}
