/**
 * Action that triggers a resize of the game controller when executed.
 */
final class OpenSettingsAction implements Action {
	OpenSettingsAction() {
	}

	public final void execute() {
		GameController2.getInstance().onResize();
	}
}
