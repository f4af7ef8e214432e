import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet.
//
public class GameMidlet extends MIDlet
{
	// 1. Program starts here.
	//
	public GameMidlet()
	{
		// Any exception from initApp is caught here, so the MIDlet still gets constructed.
		try
		{
			new GameApp().initApp(this);
		}
		catch (Exception error)
		{
			// Something went really wrong.
			
			Alert alert = new Alert(error.getMessage());
			// Setting an Alert makes getCurrent non-null, so startApp then takes the resume
			// branch.
			Display.getDisplay(this).setCurrent(alert);
		}
	}

	// 2. Program continues here.
	//
	protected void startApp()
	{
		// Have we been called the first time or do we need to resume the game?
	
		if (Display.getDisplay(this).getCurrent() == null)
		{
			// Launch the game the first time.

			GameApp.launchGame();
		}
		else
		{
			// Resume the game and refresh the screen.
			
			GameApp.resumeGame();
			GameApp.refreshScreen();
		}
	}

	// 3. Called by the AMS.
	//
	protected void pauseApp()
	{
		GameApp.pauseGame();
	}

	// 4. Called when the midlet is destroyed.
	//
	public void destroyApp(boolean unconditional)
	{
		GameApp.destroyGame();
	}
}
