/*
 * Loads named resources from a packed binary stream into resourceMap, recording each entry's type
 * byte in typeMap. open fetches the stream through the MIDlet's class, and the constructor loads
 * everything; any IOException makes open return null, so there is no partly loaded object. load
 * reads an entry count, then a type byte and a UTF name per entry, and dispatches to the image,
 * font, theme-table, raw-bytes or string readers. The per-entry listener runs after each entry and
 * the finished listener after all of them. getImage and getFont look up a value by name and cast
 * it.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ThemeResources {

	private Action onLoadedListener;
	private Action onEntryLoadedListener;
	private String[] strings;
	private Hashtable typeMap = new Hashtable();
	private Hashtable resourceMap = new Hashtable();
	private DataInputStream input;
	/**
	 * Percentage of entries begun in the latest load, shared by all instances; with count 4 it
	 * steps 0, 25, 50, 75 and never reaches 100 here.
	 */
	private static int loadProgress = 0;

	ThemeResources() {
	}

	private ThemeResources(InputStream stream, Action onLoaded,
			Action onEntryLoaded) throws IOException {
		this.onLoadedListener = onLoaded;
		this.onEntryLoadedListener = onEntryLoaded;
		// 加载资源
		this.load(stream);
	}

	/**
	 * The strings array is left untouched, and load calls this first, so a reload replaces entries
	 * instead of merging them.
	 */
	public final void clear() {
		this.typeMap.clear();
		this.resourceMap.clear();
		this.input = null;
	}

	private void load(InputStream stream) throws IOException {
		this.clear();
		this.input = new DataInputStream(stream);
		short count = this.input.readShort();
		// A negative count is rejected, while zero entries still runs the finished listener.
		if (count < 0) {
			throw new IOException("Invalid resource file!");
		} else {
			loadProgress = 0;

			for (int i = 0; i < count; ++i) {
				byte type = this.input.readByte();
				String name = this.input.readUTF();
				loadProgress = i * 100 / count;
				// Types -13 and -3 store images under type -3, and -10, -5 and -4 store fonts
				// under type -4. -7 keeps a theme table and -6 keeps raw length-prefixed bytes
				// under their own type. -1 replaces the string table without touching the maps,
				// and any other type aborts the load.
				switch (type) {
				case -13:
					this.put(name, (byte) -3, this.readImage());
					this.notifyLoaded();
					break;
				case -10:
					this.put(name, (byte) -4, this.readFont(this.input));
					this.notifyLoaded();
					break;
				case -7:
					this.put(name, type, this.readThemeTable());
					this.notifyLoaded();
					break;
				case -6:
					byte[] data = new byte[this.input.readInt()];
					this.input.readFully(data);
					this.put(name, type, data);
					this.notifyLoaded();
					break;
				case -5:
					this.put(name, (byte) -4, this.readFont(this.input));
					this.notifyLoaded();
					break;
				case -4:
					this.put(name, type, this.readFont(this.input));
					this.notifyLoaded();
					break;
				case -3:
					this.put(name, type, this.readImage());
					this.notifyLoaded();
					break;
				case -1:
					this.readStrings();
					this.notifyLoaded();
					break;
				default:
					throw new IOException(
							"Corrupt theme file unrecognized magic number: "
									+ Integer.toHexString(type & 255));
				}
			}

			if (this.onLoadedListener != null) {
				this.onLoadedListener.execute();
			}

		}
	}

	private void notifyLoaded() {
		if (this.onEntryLoadedListener != null) {
			this.onEntryLoadedListener.execute();
		}

	}

	/**
	 * Skips three shorts, then reads a short count and that many UTF strings into a new strings
	 * array.
	 */
	private void readStrings() throws IOException {
		this.input.readShort();
		this.input.readShort();
		this.input.readShort();
		this.strings = new String[this.input.readShort()];

		for (int index = 0; index < this.strings.length; ++index) {
			this.strings[index] = this.input.readUTF();
		}

	}

	/**
	 * A null value removes the name from both maps, so a font entry without image data leaves
	 * nothing behind; otherwise both maps are updated together.
	 */
	private void put(String name, byte type, Object value) {
		if (value == null) {
			this.resourceMap.remove(name);
			this.typeMap.remove(name);
		} else {
			this.resourceMap.put(name, value);
			this.typeMap.put(name, new Byte(type));
		}

	}

	public static ThemeResources open(String resourceName, Action onLoaded,
			Action onEntryLoaded) {
		try {
			InputStream stream = MainController.midlet.getClass().getResourceAsStream(
					resourceName);
			ThemeResources resources = new ThemeResources(stream, onLoaded, onEntryLoaded);
			stream.close();
			return resources;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Gives null for an unknown name; a name that holds another kind of value throws
	 * ClassCastException.
	 */
	public final Image getImage(String name) {
		return (Image) this.resourceMap.get(name);
	}

	public final Fonts getFont(String name) {
		return (Fonts) this.resourceMap.get(name);
	}

	/**
	 * 读取图片数据
	 * @return 图片数据
	 */
	private Image readImage() throws IOException {
		int imageType;
		// Sub-types 241 and 242 are read the same way, as a four-byte length and that many bytes
		// decoded by Image.createImage; any other sub-type throws.
		switch (imageType = this.input.readByte() & 255) {

		case 241:
			byte[] imageData = new byte[this.input.readInt()];
			this.input.readFully(imageData, 0, imageData.length);
			return Image.createImage(imageData, 0, imageData.length);
		case 242:
			byte[] imageBytes = new byte[this.input.readInt()];
			this.input.readFully(imageBytes, 0, imageBytes.length);
			return Image.createImage(imageBytes, 0, imageBytes.length);
		default:
			throw new IOException("Illegal type while creating image: "
					+ Integer.toHexString(imageType));
		}
	}

	/**
	 * 从输入流中读取字体数据
	 * @param input 输入流
	 * @return 字体数据
	 * @throws IOException
	 */
	private Fonts readFont(DataInputStream input) throws IOException {
		// Layout: a discarded header byte, an optional skipped block, an optional discarded label,
		// then an optional image with glyph data and a name.
		byte header = input.readByte();

		boolean hasSkipBlock;
		if (hasSkipBlock = input.readBoolean()) {
			// skip may skip fewer bytes than asked, so it repeats until the block's length is used
			// up.
			for (int remaining = input.readInt(); remaining > 0; remaining = (int) (remaining - input
					.skip(remaining))) {
			}
		}

		boolean hasLabel;
		if (hasLabel = input.readBoolean()) {
			String label = input.readUTF();
		}

		boolean hasImage;
		Image image;
		if (hasImage = input.readBoolean()) {
			image = this.readImage();
			short glyphCount;
			// One glyph count sizes both arrays: all offsets come first, then all widths.
			int[] offsets = new int[glyphCount = input.readShort()];
			byte[] widths = new byte[glyphCount];

			int index;
			for (index = 0; index < glyphCount; ++index) {
				offsets[index] = input.readShort();
			}

			for (index = 0; index < glyphCount; ++index) {
				widths[index] = input.readByte();
			}

			String name = input.readUTF();
			// A trailing byte is read and not used, so the next entry starts at the right place.
			index = input.readByte();
			return new Fonts(image, offsets, widths, name);
		} else {
			return null;
		}
	}

	private Hashtable readThemeTable() throws IOException {
		Hashtable table = new Hashtable();
		// Key names are read once and shared; each entry is then a UTF name followed by one UTF
		// value per key in key order, so keys [a, b] and an entry x give x -> {a: first value, b:
		// second value}.
		short keyCount = this.input.readShort();
		short entryCount = this.input.readShort();
		String[] keys = new String[keyCount];

		int index;
		for (index = 0; index < keyCount; ++index) {
			keys[index] = this.input.readUTF();
		}

		for (index = 0; index < entryCount; ++index) {
			Hashtable entry = new Hashtable();
			table.put(this.input.readUTF(), entry);

			for (int keyIndex = 0; keyIndex < keyCount; ++keyIndex) {
				entry.put(keys[keyIndex], this.input.readUTF());
			}
		}

		return table;
	}

}
