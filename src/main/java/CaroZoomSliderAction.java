/**
 * Action that triggers a resize of the Caro screen when executed.
 */
final class CaroZoomSliderAction implements Action {
	CaroZoomSliderAction() {
	}

	public final void execute() {
		// Uses the singleton screen, not a stored owner like the other zoom commands.
		CaroScreen.getInstance().applyZoom();
	}
}
