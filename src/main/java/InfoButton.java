/**
 * Menu entry that has the owning controller save its selection.
 */
final class InfoButton extends MenuCommand2 {

	private final GameController2 owner;

	InfoButton(final GameController2 owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.saveSelection();
	}
}
