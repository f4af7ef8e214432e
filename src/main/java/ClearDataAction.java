/**
 * Menu command that deletes every record store and then shows a confirmation message.
 */
final class ClearDataAction extends MenuCommand
{
	ClearDataAction(SettingsScreen owner, String title) 
	{
		super(title);
	}
	
	public final void execute() 
	{
		RecordStorage.deleteAllStores();
		MainController.showOkMessage("Đã xóa dữ liệu.");
	}
}
