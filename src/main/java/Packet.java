/*
 * Builds and parses messages tagged with a one-byte type. To send, a caller gets the output
 * stream, writes its fields, then calls toBytes, which puts the type byte ahead of the payload.
 * Received bytes go through the byte[] constructor, which splits off that type byte and exposes
 * the rest through getInputStream.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Packet
{
	public int type;
	private ByteArrayOutputStream outBuffer = null;
	private DataOutputStream outStream = null;
	private ByteArrayInputStream inBuffer = null;
	private DataInputStream inStream = null;

	public Packet()
	{
		
	}
	public Packet(int iPacketType)
	{
		type = iPacketType;
	}
	Packet(int iPacketType, byte[] iInputBuffer)
	{
		type = iPacketType;
		inBuffer = new ByteArrayInputStream(iInputBuffer);
		inStream = new DataInputStream(inBuffer);
	}
	Packet(byte[] iInputBuffer)
	{
		// The first byte is the type, so the input must hold at least one byte; the bytes
		// 5,0,0,0,1 give type 5 and a four-byte body.
		type = iInputBuffer[0];
		byte[] iFinalBuffer = new byte[iInputBuffer.length - 1];
		System.arraycopy(iInputBuffer, 1, iFinalBuffer, 0, iFinalBuffer.length);
		inBuffer = new ByteArrayInputStream(iFinalBuffer);
		inStream = new DataInputStream(inBuffer);
	}
	public final byte[] getPayload()
	{
		if (outBuffer != null)
		{
			return outBuffer.toByteArray();
		}
		else
		{
			// Null means getOutputStream was never called, and toBytes then sends only the type
			// byte.
			return null;
		}
	}
	public final byte[] toBytes()
	{
		byte[] result;
		byte[] payload = getPayload();

		if (payload == null)
		{
			result = new byte[1];
		}
		else
		{
			result = new byte[payload.length + 1];
			System.arraycopy(payload, 0, result, 1, payload.length);
		}
		// Only the low eight bits of the type are kept.
		result[0] = (byte) type;

		return result;
	}
	public final DataInputStream getInputStream()
	{
		return inStream;
	}
	public final DataOutputStream getOutputStream()
	{
		if (outBuffer == null)
		{
			// The buffer is created on the first call, so later calls append to the same buffer.
			outBuffer = new ByteArrayOutputStream();
			outStream = new DataOutputStream(outBuffer);
		}
		return outStream;
	}
	public final void close()
	{
		// Close failures are ignored.
		try
		{
			if (inStream != null) inStream.close();
			if (outStream != null) outStream.close();
		}
		catch (IOException e)
		{
		}
	}
}
