final class FindTableCommand extends MenuCommand2 {

        FindTableCommand(final TableMenu menu, final String s) {
                super(s);
        }

        /**
         * Shows the wait screen, then sends the request.
         */
        public final void execute() {
                MainController.showPleaseWait();
                RequestSender.getInstance().sendFindTable();
        }
}
