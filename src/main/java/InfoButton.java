/**
 * Menu entry that has the owning controller save its selection.
 */
final class InfoButton extends MenuCommand2 {

	private final GameController2 owner;

	InfoButton(final GameController2 owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.saveSelection();
	}
}
