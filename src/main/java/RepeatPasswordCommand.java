final class RepeatPasswordCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	RepeatPasswordCommand(PersonalInfoForm form, String label) {
		super(label);
		owner = form;
	}

	/**
	 * Saves only when the input matches the stored password; changingPassword stays true only
	 * while the profile is being sent.
	 */
	public final void execute() {
		String value = MainController.inputDialog.inputField.getText();
		if (value.equals(owner.profile.newPassword)) {
			owner.modified = true;
			owner.profile.newPassword = value;
			owner.profile.changingPassword = true;
			MainController.showPleaseWait();
			RequestSender.getInstance().sendProfile(owner.profile);
			// Reset right after sending, so later profile sends carry no password fields unless
			// this runs again.
			owner.profile.changingPassword = false;
		} else {
			MainController.showOkMessage("Mật khẩu nhập không đúng, vui lòng nhập lại");
		}
	}
}
