/**
 * Opens the table screen's password dialog for the table held by the owning BetPasswordMenu.
 */
final class ShowPasswordCommand extends MenuCommand {
	private final BetPasswordMenu owner;

	ShowPasswordCommand(BetPasswordMenu betPasswordMenu, String label) {
		super(label);
		this.owner = betPasswordMenu;
	}

	public final void execute() {
		CoTuongTableScreen.showPasswordDialog(BetPasswordMenu
				.getOwner(owner));
	}
}
