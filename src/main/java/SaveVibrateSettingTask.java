final class SaveVibrateSettingTask implements Action
{
	private final SettingsScreen owner;
	
	SaveVibrateSettingTask(SettingsScreen owner) 
	{
		this.owner = owner;
	}
	
	public final void execute() 
	{
		try
		{
			// Only updates the setting in memory; ToggleVibrateAction writes it to storage.
			SettingsScreen.settings[1] = owner.vibrateCheckbox.value;
		}
		catch (Exception ex)
		{
			
		}
	}
}
