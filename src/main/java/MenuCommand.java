/*
 * Base for menu entries that pair a caption and an optional icon with the action run by execute.
 */
import javax.microedition.lcdui.Image;

public abstract class MenuCommand {

	public String caption;
	public Image icon;

	public MenuCommand(String caption) {
		this.caption = caption;
	}

	public MenuCommand(String caption, Image icon) {
		this.caption = caption;
		this.icon = icon;
	}

	// executes the command
	public abstract void execute();
}
