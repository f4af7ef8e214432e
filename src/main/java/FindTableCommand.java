/**
 * Menu command that shows the please-wait notice first, then asks the server to find a table.
 */
final class FindTableCommand extends MenuCommand {

        FindTableCommand(final TableListMenuCommand menu, final String label) {
                super(label);
        }

        public final void execute() {
                MainController.showPleaseWait();
                RequestSender.getInstance().sendFindTable();
        }
}
