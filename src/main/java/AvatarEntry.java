/*
 * Plain holder pairing an avatar id with its image, display name and price.
 */
import javax.microedition.lcdui.Image;

public final class AvatarEntry {

	public short avatarId;
	public Image image;
	public String name;
	public int price;

	public AvatarEntry() {
	}
}
