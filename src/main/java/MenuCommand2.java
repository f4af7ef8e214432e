import javax.microedition.lcdui.Image;

/**
 * This is the base for popup menu entries: a caption, an optional icon, and an action run on
 * selection.
 */
public abstract class MenuCommand2 {

	public String caption;
	public Image icon;

	public MenuCommand2(String caption) {
		this.caption = caption;
	}

	public MenuCommand2(String caption, Image icon) {
		this.caption = caption;
		this.icon = icon;
	}

	// executes the command
	public abstract void execute();
}
