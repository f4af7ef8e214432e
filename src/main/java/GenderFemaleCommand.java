final class GenderFemaleCommand extends MenuCommand {

        private final PersonalInfoForm form;

        GenderFemaleCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        /**
         * Marks the form modified so ProfileCloseCommand will send the profile, then sets gender 2.
         */
        public final void execute() {
                this.form.modified = true;
                this.form.profile.gender = 2;
                // The object passed is the same profile just edited in place.
                this.form.updateProfile(this.form.profile);
        }
}
