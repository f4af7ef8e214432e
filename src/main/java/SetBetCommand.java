/**
 * Menu command that reaches the bet dialog through its BetPasswordMenu.
 */
final class SetBetCommand extends MenuCommand {
	private final BetPasswordMenu owner;

	SetBetCommand(BetPasswordMenu owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Opens the bet dialog of the table held by the menu.
		BetPasswordMenu.getOwner(owner).showBetDialog();
	}
}
