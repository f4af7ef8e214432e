/**
 * Menu command that has the owning Caro screen build its menu.
 */
final class MenuButton extends MenuCommand {

	private final CaroScreen owner;

	MenuButton(final CaroScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.buildMenu();
	}
}
