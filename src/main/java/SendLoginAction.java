/**
 * Sends nick and password; the nick is lowercased and the password is sent as typed.
 */
final class SendLoginAction implements Action
{
    private final LoginScreen owner;

    SendLoginAction(LoginScreen loginScreen)
    {
        owner = loginScreen;
    }

    public final void execute()
    {
        RequestSender.getInstance().sendRegister(owner.nickField.getText().toLowerCase(), owner.passwordField.getText());
    }
}
