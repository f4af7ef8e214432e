/**
 * Prompts for an account name, prefilled from the account field.
 */
final class ChangePasswordCommand extends MenuCommand2
{
    private final ServerMenuScreen owner;

    ChangePasswordCommand(ServerMenuScreen menu, String label)
    {
        super(label);
        owner = menu;
    }

    public final void execute()
    {
        MainController.showMessage("Tên muốn lấy mật khẩu:", new PhoneNickConfirmCommand(this, "OK"), null, 3);
        MainController.dialogScreen.okButton.setText(ServerMenuScreen.getOwner(owner).nickField.getText());
    }
}
