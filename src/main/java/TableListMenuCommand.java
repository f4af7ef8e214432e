/*
 * Opens the table list's popup menu with three entries: find a table, refresh, which asks again
 * for the current room's tables, and other functions, which opens the waiting room screen's menu.
 */
import java.util.Vector;

final class TableListMenuCommand extends MenuCommand {

        TableListMenuCommand(final TableListScreen counter, final String label) {
                super(label);
        }

        public final void execute() {
                final Vector vector = new Vector();
                vector.addElement(new FindTableCommand(this, "Tự tìm bàn chơi"));
                vector.addElement(new TableListRefreshCommand(this, "Cập nhật danh sách"));
                vector.addElement(new TableListMoreCommand(this, "Chức năng khác"));
                Screen.mainMenu.open(vector, 0);
        }
}
