final class CancelCommand3 extends MenuCommand2 {

        private final byte type;

        CancelCommand3(final PersonalInfoForm form, final String s, final byte gameId) {
                super(s);
                this.type = gameId;
        }

        /**
         * Shows the wait screen before sending so the user sees the request is pending.
         */
        public final void execute() {
                MainController.showPleaseWait();
                RequestSender.getInstance().requestAchievements(this.type);
        }
}
