final class ReloadCommand2 extends MenuCommand2 {

    private final WaitingScreen table;

    ReloadCommand2(WaitingScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        // Static reload; the stored table is not used here.
        WaitingScreen.reloadMessages();
    }
}
