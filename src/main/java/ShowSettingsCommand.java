final class ShowSettingsCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        ShowSettingsCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Forwards to the form's onAction.
         */
        public final void execute() {
                this.table.onAction();
        }
}
