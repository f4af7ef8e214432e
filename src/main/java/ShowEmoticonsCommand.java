/**
 * Menu command that opens the emoticon picker for the shared chat input (MainController.chatInput).
 */
final class ShowEmoticonsCommand extends MenuCommand
{
    /**
     * Takes no owner; it always targets the shared chat input.
     */
    ShowEmoticonsCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showEmoticonPicker(MainController.chatInput);
    }
}
