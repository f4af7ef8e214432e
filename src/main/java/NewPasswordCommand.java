/**
 * Keeps the typed new password in the profile, then asks for it a second time.
 */
final class NewPasswordCommand extends MenuCommand {

	private final PersonalInfoForm owner;

	NewPasswordCommand(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		// An empty entry stops here with a message and leaves the profile untouched.
		if (MainController.inputDialog.inputField.getText().length() > 0) {
			this.owner.profile.newPassword = MainController.inputDialog.inputField.getText();
			PersonalInfoForm.promptRepeatPassword(this.owner);
		} else {
			MainController.showOkMessage("Mật khẩu không thể để trống, vui lòng nhập lại");
		}
	}
}
