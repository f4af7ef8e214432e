final class ToggleReadyAction implements Action {

        private final PersonalInfoForm table;

        ToggleReadyAction(final PersonalInfoForm form) {
                this.table = form;
        }

        public final void execute() {
                // On tab 1 the edit key (rightCommand) is held back and cleared, and questions are
                // requested if not yet loaded; other tabs get it back.
                if (PersonalInfoForm.getTabs(this.table).init() == 1) {
                        PersonalInfoForm.setDialog(this.table, this.table.rightCommand);
                        this.table.rightCommand = null;
                        if (!PersonalInfoForm.isQuestionsLoaded(this.table)) {
                                MainController.showPleaseWait();
                                RequestSender.getInstance().requestAssets();
                                return;
                        }
                } else if (this.table.rightCommand == null) {
                        this.table.rightCommand = PersonalInfoForm.getDialog(this.table);
                }
        }
}
