final class LockTableAction extends MenuCommand2 {

    private final ReadyScreen table;

    LockTableAction(ReadyScreen table, String label) {
        super(label);
        this.table = table;
    }

    /**
     * Opens the seat menu of the table given at construction through ReadyScreen.showSeatMenu.
     */
    public final void execute() {
        ReadyScreen.showSeatMenu(this.table);
    }
}
