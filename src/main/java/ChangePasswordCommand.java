/**
 * Prompts for an account name, prefilled from the account field.
 */
final class ChangePasswordCommand extends MenuCommand2
{
    private final AccountScreen owner;

    ChangePasswordCommand(AccountScreen accountScreen, String string)
    {
        super(string);
        owner = accountScreen;
    }

    public final void execute()
    {
        MainController.showMessage("Tên muốn lấy mật khẩu:", new OkCommand(this, "OK"), null, 3);
        MainController.dialogScreen.input.setText(AccountScreen.getAccount(owner).field.getText());
    }
}
