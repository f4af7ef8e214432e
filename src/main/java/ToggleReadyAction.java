final class ToggleReadyAction implements Action {

        private final PersonalInfoForm table;

        ToggleReadyAction(final PersonalInfoForm table) {
                super();
                this.table = table;
        }

        public final void execute() {
                // On tab 1 the held dialog is opened and dropped, and questions are requested if
                // not yet loaded.
                if (PersonalInfoForm.getTabs(this.table).init() == 1) {
                        PersonalInfoForm.setDialog(this.table, this.table.dialog);
                        this.table.dialog = null;
                        if (!PersonalInfoForm.isQuestionsLoaded(this.table)) {
                                MainController.showPleaseWait();
                                PacketSender3.getInstance().sendPacket40Two();
                                return;
                        }
                } else if (this.table.dialog == null) {
                        this.table.dialog = PersonalInfoForm.getDialog(this.table);
                }
        }
}
