import javax.microedition.lcdui.Image;

/**
 * Stores GameState.defaultSize as the owner's pending action, then opens the confirm dialog.
 */
final class SignButton extends MenuCommand2 {

	private final GameController2 owner;

	SignButton(final GameController2 owner, final String label, final Image image) {
		super(label, image);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.pendingCount = GameState.defaultSize;
		GameController2.showConfirm(this.owner);
	}
}
