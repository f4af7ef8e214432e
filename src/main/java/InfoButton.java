/**
 * Menu entry that has the owning screen show its player menu.
 */
final class InfoButton extends MenuCommand {

	private final CaroScreen owner;

	InfoButton(final CaroScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.showPlayerMenu();
	}
}
