final class UnlockTableAction extends MenuCommand2 {

    private final ReadyScreen table;

    UnlockTableAction(ReadyScreen table, String label) {
        super(label);
        this.table = table;
    }

    /**
     * Delegates to the static ReadyScreen.leaveTable with the table given at construction.
     */
    public final void execute() {
        ReadyScreen.leaveTable(this.table);
    }
}
