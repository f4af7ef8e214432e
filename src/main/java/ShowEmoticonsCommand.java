/**
 * Menu command that opens the shared waitDialog screen.
 */
final class ShowEmoticonsCommand extends MenuCommand2
{
    ShowEmoticonsCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showEmoticonPicker(MainController.chatInput);
    }
}
