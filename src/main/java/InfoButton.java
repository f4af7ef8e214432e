/**
 * Menu entry that has the owning controller save its selection.
 */
final class InfoButton extends MenuCommand2 {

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
