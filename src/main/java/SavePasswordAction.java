final class SavePasswordAction extends MenuCommand2 {

	private final PersonalInfoForm owner;

	SavePasswordAction(final PersonalInfoForm owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		if (MainController.dialogScreen.input.getText().length() > 0) {
			this.owner.profile.password = MainController.dialogScreen.input.getText();
			PersonalInfoForm.promptRetypePassword(this.owner);
		} else {
			MainController.showOkMessage("Mật khẩu không thể để trống, vui lòng nhập lại");
		}
	}
}
