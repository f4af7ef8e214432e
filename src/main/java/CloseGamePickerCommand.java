final class CloseGamePickerCommand extends MenuCommand {

	/**
	 * No reference to the picker screen is kept, because execute needs none.
	 */
	CloseGamePickerCommand(GamePickerScreen gameScreen, String label) {
		super(label);
	}

	/**
	 * Returns to the home screen, passing -1 as its argument.
	 */
	public final void execute() {
		MainController.showHome(-1);
	}
}
