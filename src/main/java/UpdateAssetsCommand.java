/**
 * Resets the form's assets-loaded flag to false, shows the wait notice and requests the assets
 * again.
 */
final class UpdateAssetsCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	UpdateAssetsCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		PersonalInfoForm.resetAssetsLoaded(this.owner, false);
		MainController.showPleaseWait();
		RequestSender.getInstance().requestAssets();
	}
}
