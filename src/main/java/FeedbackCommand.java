/**
 * Menu command that opens the feedback input dialog, with SendFeedbackCommand on OK and the shared
 * cancel command.
 */
final class FeedbackCommand extends MenuCommand
{
    FeedbackCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showInputDialog(AppStrings.feedbackText, new SendFeedbackCommand(this, "OK"), MainController.cancelCommand, 0);
    }
}
