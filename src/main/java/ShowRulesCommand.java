final class ShowRulesCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        ShowRulesCommand(final PersonalInfoForm form, final String s) {
                super(s);
                this.table = form;
        }

        /**
         * Forwards to the form's showMenu.
         */
        public final void execute() {
                this.table.showMenu();
        }
}
