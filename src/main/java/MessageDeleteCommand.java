/**
 * Removes the selected message from the inbox list of the owning MessageScreen.
 */
final class MessageDeleteCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageDeleteCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        MessageScreen ms = owner;
        // An index outside the list, such as -1, leaves the list untouched; selectedIndex is not
        // changed after a removal.
        if (ms.selectedIndex >= 0 && ms.selectedIndex < ms.messages.size())
        {
            ms.messages.removeElementAt(ms.selectedIndex);
        }
    }
}
