final class ConfirmPasswordAction extends MenuCommand2 {

	private final PersonalInfoForm owner;

	ConfirmPasswordAction(PersonalInfoForm form, String label) {
		super(label);
		owner = form;
	}

	/**
	 * Saves only when the input matches the stored password; saving stays true only while the
	 * record is being sent.
	 */
	public final void execute() {
		String value = MainController.dialogScreen.inputField.getValue();
		if (value.equals(owner.profile.password)) {
			owner.modified = true;
			owner.profile.password = value;
			owner.profile.saving = true;
			MainController.showPleaseWait();
			PacketSender3.getInstance().sendClientRecord(owner.profile);
			owner.profile.saving = false;
		} else {
			MainController.showOkMessage("Mật khẩu nhập không đúng, vui lòng nhập lại");
		}
	}
}
