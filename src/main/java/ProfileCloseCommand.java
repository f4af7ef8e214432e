final class ProfileCloseCommand extends MenuCommand {

        private final PersonalInfoForm form;

        ProfileCloseCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.form = form;
        }

        /**
         * Sends the profile only when something changed, then goes back either way.
         */
        public final void execute() {
                if (this.form.modified) {
                        // The whole profile goes out, including both password fields when
                        // changingPassword is set.
                        RequestSender.getInstance().sendProfile(this.form.profile);
                }
                this.form.goBack(null);
        }
}
