final class ConfirmCommand extends MenuCommand2 {

        private final PersonalInfoForm table;

        ConfirmCommand(final PersonalInfoForm table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Sends the profile only when something changed; the form is then updated with null either
         * way.
         */
        public final void execute() {
                if (this.table.modified) {
                        PacketSender3.getInstance().sendClientRecord(this.table.profile);
                }
                this.table.updateProfile((UserProfile) null);
        }
}
