/**
 * After a registration SMS is sent, shows a confirmation and reports that SMS's text and number
 * through RequestSender.
 */
final class RegisterSuccessCallback implements Action {
    private final SendSmsAction owner;

    RegisterSuccessCallback(SendSmsAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        MainController.showOkMessage("\u0110ã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
        RequestSender.getInstance().sendSmsReport(SendSmsAction.getText(owner), SendSmsAction.getNumber(owner));
    }
}
