final class ShowRulesCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        ShowRulesCommand(final PersonalInfoForm table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Forwards to the form's showMenu.
         */
        public final void execute() {
                this.table.showMenu();
        }
}
