/**
 * Menu command that shows a fixed OK message about getting the password by registered number.
 */
final class NickInfoAction extends MenuCommand {

	NickInfoAction(PhoneNickConfirmCommand menu, String label) {
		super(label);
	}

	public final void execute() {
		MainController.showOkMessage("Bạn phải sử dụng số đăng ký nick để lấy mật khẩu.");
	}
}
