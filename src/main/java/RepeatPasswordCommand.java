final class RepeatPasswordCommand extends MenuCommand2 {

	private final PersonalInfoForm owner;

	RepeatPasswordCommand(PersonalInfoForm form, String label) {
		super(label);
		owner = form;
	}

	/**
	 * Saves only when the input matches the stored password; active stays true only while the
	 * record is being sent.
	 */
	public final void execute() {
		String value = MainController.dialogScreen.okButton.getText();
		if (value.equals(owner.profile.avatar)) {
			owner.modified = true;
			owner.profile.avatar = value;
			owner.profile.active = true;
			MainController.showPleaseWait();
			PacketSender3.getInstance().sendClientRecord(owner.profile);
			owner.profile.active = false;
		} else {
			MainController.showOkMessage("Mật khẩu nhập không đúng, vui lòng nhập lại");
		}
	}
}
