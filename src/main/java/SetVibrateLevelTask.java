/**
 * Task that copies the vibrate slider's value into settings slot 1.
 */
final class SetVibrateLevelTask implements Action
{
	private final SettingsScreen owner;
	
	SetVibrateLevelTask(SettingsScreen owner) 
	{
		this.owner = owner;
	}
	
	public final void execute() 
	{
		// Any exception is swallowed, leaving the previous setting in place.
		try
		{
			// Only updates the setting in memory; SettingsSaveCommand writes it to storage.
			SettingsScreen.settings[1] = owner.vibrateSlider.value;
		}
		catch (Exception ex)
		{
			
		}
	}
}
