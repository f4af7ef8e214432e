/**
 * Action that triggers a resize of the game controller when executed.
 */
final class CaroZoomSliderAction implements Action {
	CaroZoomSliderAction() {
	}

	public final void execute() {
		CaroScreen.getInstance().applyZoom();
	}
}
