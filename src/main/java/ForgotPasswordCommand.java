/**
 * Opens an input dialog asking which name to recover a password for, prefilled with the nick field
 * of the login form reached through its owner.
 */
final class ForgotPasswordCommand extends MenuCommand
{
    private final LoginMenuCommand owner;

    ForgotPasswordCommand(LoginMenuCommand menu, String label)
    {
        super(label);
        owner = menu;
    }

    public final void execute()
    {
        MainController.showInputDialog("Tên muốn lấy mật khẩu:", new PhoneNickConfirmCommand(this, "OK"), null, 3);
        MainController.inputDialog.inputField.setText(LoginMenuCommand.getOwner(owner).nickField.getText());
    }
}
