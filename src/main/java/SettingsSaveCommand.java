/**
 * Menu command that stores the vibrate setting, ignores any storage failure, and then always
 * returns to the previous screen.
 */
final class SettingsSaveCommand extends MenuCommand
{
	private final SettingsScreen owner;
	
	SettingsSaveCommand(SettingsScreen owner, String title) 
	{
		super(title);
		this.owner = owner;
	}
	
	public final void execute() 
	{
		try
		{
			RecordStorage.writeInt("vibrate", SettingsScreen.settings[1]);
		}
		catch (Exception ex)
		{
			
		}
		owner.goBack(null);
	}
}
