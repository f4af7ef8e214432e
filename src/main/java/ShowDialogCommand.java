/**
 * Shows the feedback text with OK, which sends feedback, and Cancel.
 */
final class ShowDialogCommand extends MenuCommand2
{
    ShowDialogCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showInputDialog(AppStrings.feedbackText, new SendFeedbackCommand(this, "OK"), MainController.cancelCommand, 0);
    }
}
