/**
 * Menu command that opens the shared waitDialog screen.
 */
final class ShowHelpCommand extends MenuCommand2
{
    ShowHelpCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showEmoticonPicker(MainController.chatInput);
    }
}
