/**
 * Action that sends a register request with the login screen's nickname lowercased and its
 * password as typed.
 */
final class SendRegisterAction implements Action
{
    private final LoginScreen owner;

    SendRegisterAction(LoginScreen loginScreen)
    {
        owner = loginScreen;
    }

    public final void execute()
    {
        RequestSender.getInstance().sendRegister(owner.nickField.getText().toLowerCase(), owner.passwordField.getText());
    }
}
