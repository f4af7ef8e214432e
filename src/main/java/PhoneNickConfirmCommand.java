/**
 * Opens a dialog asking whether this phone number was used to register the nick, with separate yes
 * and no actions.
 */
final class PhoneNickConfirmCommand extends MenuCommand {
    PhoneNickConfirmCommand(ForgotPasswordCommand owner, String caption) {
       super(caption);
    }

    public final void execute() {
       MainController.showDialog("Số điện thoại này có phải là số dùng để đăng ký nick không?", new RequestNewPasswordAction(this, "Có"), null, new NickInfoAction(this, "Không"));
    }
 }
