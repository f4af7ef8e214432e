final class ConfirmCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        ConfirmCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Sends the profile only when something changed, then goes back either way.
         */
        public final void execute() {
                if (this.table.modified) {
                        RequestSender.getInstance().sendProfile(this.table.profile);
                }
                this.table.goBack(null);
        }
}
