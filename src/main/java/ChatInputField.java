/*
 * A single-line chat entry bar placed one bar height above the screen bottom, limited to 40
 * characters. It starts hidden and disabled; openWithKey shows it, and onKey forwards keys to
 * InputField only while it is visible. With autoCloseEnabled, it hides again once its text becomes
 * empty. Painting and animation are skipped while it is hidden.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatInputField extends InputField {

	long lastSendTime;
	/**
	 * Static, so the setting applies to every chat field at once.
	 */
	public static boolean autoCloseEnabled = true;

	public ChatInputField() {
		super(1, Screen.screenHeight - (GameColors.barHeight << 1), Screen.screenWidth - 2, GameColors.barHeight);
		// The Menu key is bound to ChatMenuCommand, and the clear key is bound to
		// DeleteCharCommand.
		setMaxSize(40);
		leftAction = new ChatMenuCommand(this, "Menu");
		clickAction = new SendChatCommand(this, "Chat");
		cancelAction = new DeleteCharCommand(this, "Xóa");
		visible = false;
		enabled = false;
	}

	protected final void showMenuCommands() {
		Vector cmds = new Vector();
		cmds.addElement(MainController.emoticonCommand);
		cmds.addElement(new ResetChatCommand(this, "Đóng"));
		Screen.mainMenu.open(cmds, 0);
	}

	public final boolean onKey(int keyCode) {
		boolean handled = false;
		if (visible) {
			handled = super.onKey(keyCode);
			// Deleting the last character through a key therefore closes the bar on that same key
			// press.
			if (autoCloseEnabled && "".equals(getText())) {
				visible = false;
				enabled = false;
			}
		}
		return handled;
	}

	public final boolean openWithKey(int key) {
		// -1982 opens the panel without passing a key on
		if (key != -1982) {
			super.onKey(key);
			// A key that leaves the text empty keeps the bar closed, and the return value tells
			// the caller whether it opened.
			if (!getText().equals("")) {
				visible = true;
				enabled = true;
			}
		} else {
			visible = true;
			enabled = true;
		}
		return visible;
	}

	public final void updateAnimation() {
		if (!visible) {
			return;
		}
		super.updateAnimation();
	}

	public final void paint(Graphics g) {
		if (visible) {
			super.paint(g);
		}
	}
}
