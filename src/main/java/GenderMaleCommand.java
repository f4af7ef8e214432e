final class GenderMaleCommand extends MenuCommand {

        private final PersonalInfoForm form;

        GenderMaleCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        /**
         * Marks the form modified so the profile is sent on confirm, then sets gender 1.
         */
        public final void execute() {
                this.form.modified = true;
                this.form.profile.gender = 1;
                // The object passed is the same profile just edited in place.
                this.form.updateProfile(this.form.profile);
        }
}
