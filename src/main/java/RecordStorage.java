/*
 * Static helpers that keep one value per RMS record store. readBytes returns record 1, or null on
 * any failure, and closes the store either way. writeBytes creates the store if needed and
 * overwrites or adds its single record. Text is stored as UTF-8, ints as four big-endian bytes,
 * and images as width, height and pixel ints. Instances only carry id, name, image, text and
 * version fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Helpers for reading and writing single-record RMS stores.
 */
public class RecordStorage {
	public int id;

	public String name;

	public Image image;

	public String text;

	public int version;

	public RecordStorage(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public RecordStorage() {
	}

	public static byte[] readBytes(String storeName) {
		RecordStore recordStore = null;
		try {
			byte[] data = (recordStore = RecordStore
					.openRecordStore(storeName, false)).getRecord(1);
			recordStore.closeRecordStore();
			return data;
		} catch (Exception e) {
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception closeError) {
				}
			}
			return null;
		}
	}

	public static void writeBytes(String storeName, byte[] data) throws RecordStoreException {
		RecordStore recordStore;
		if ((recordStore = RecordStore
				.openRecordStore(storeName, true)).getNumRecords() > 0) {
			recordStore.setRecord(1, data, 0, data.length);
		} else {
			recordStore.addRecord(data, 0, data.length);
		}

		recordStore.closeRecordStore();
	}

	public static void writeText(String storeName, String value) {
		try {
			// Encoding or storage failures are ignored and nothing is written.
			writeBytes(storeName, value.getBytes("UTF-8"));
		} catch (Exception e) {
		}
	}

	public static String readText(String storeName) {
		String result = null;
		byte[] data;
		if ((data = readBytes(storeName)) == null) {
			return null;
		}
		try {
			result = new String(data, "UTF-8");
		} catch (Exception e) {
			// Falls back to the platform default encoding if UTF-8 decoding is unavailable.
			result = new String(data);
		}
		return result;
	}

	public static Image readImage(String storeName) {
		Image result = null;
		try {
			RecordStore recordStore;
			RecordEnumeration enumeration;
			if (!(enumeration = (recordStore = RecordStore
					.openRecordStore(storeName, false))
					.enumerateRecords(null, null, true)).hasNextElement()) {
				recordStore.closeRecordStore();
				return null;
			}
			byte[] record;
			DataInputStream input = new DataInputStream(
					new ByteArrayInputStream(record = recordStore
							.getRecord(enumeration.nextRecordId())));
			int width = input.readInt();
			int height = input.readInt();
			// Record layout: width, height, then ARGB pixels as ints.
			int[] pixels = new int[(record.length - 8) / 4];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = input.readInt();
			}

			input.close();
			recordStore.closeRecordStore();
			// The true flag keeps the alpha channel of each pixel.
			result = Image.createRGBImage(pixels, width, height, true);
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	public static String readRawText(String storeName) {
		byte[] data;
		if ((data = readBytes(storeName)) == null) {
			return null;
		}
		// Unlike readText, this decodes with the platform default encoding.
		return new String(data);
	}

	public static void writeInt(String storeName, int value) throws IOException, RecordStoreException {
		ByteArrayOutputStream byteStream;
		DataOutputStream output = new DataOutputStream(
				byteStream = new ByteArrayOutputStream());
		output.writeInt(value);
		writeBytes(storeName, byteStream.toByteArray());
		output.close();
	}

	public static int readInt(String storeName) throws IOException {
		// A missing or unreadable store gives 0, the same as a stored 0.
		int value = 0;
		byte[] data;
		if ((data = readBytes(storeName)) != null) {
			DataInputStream input = new DataInputStream(
					new ByteArrayInputStream(data));
			value = input.readInt();
			input.close();
		}

		return value;
	}

	public static void deleteAllStores() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; i < names.length; i++) {
			// Every store except nick and pass is deleted; a failed deletion is skipped and the
			// loop continues.
			if (!names[i].equals("nick") && !names[i].equals("pass")) {
				try {
					RecordStore.deleteRecordStore(names[i]);
				} catch (RecordStoreException e) {
				}
			}
		}

	}
}
