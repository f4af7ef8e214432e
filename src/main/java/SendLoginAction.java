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
        PacketSender3.getInstance().sendTwoStrings(owner.nickField.getText().toLowerCase(), owner.passwordField.getText());
    }
}
