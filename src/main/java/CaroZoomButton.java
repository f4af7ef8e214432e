import javax.microedition.lcdui.Image;

/**
 * Stores CaroCell.cellSize as the owner's savedCellSize, then opens the zoom popup.
 */
final class CaroZoomButton extends MenuCommand {

	private final CaroScreen owner;

	CaroZoomButton(final CaroScreen owner, final String label, final Image image) {
		super(label, image);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// Saved before the popup opens, so CaroZoomCancelCommand can restore this exact size.
		this.owner.savedCellSize = CaroCell.cellSize;
		CaroScreen.showZoomPopup(this.owner);
	}
}
