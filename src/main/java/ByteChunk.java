// byte[] with length.
public final class ByteChunk {
    public byte[] data;
    /**
     * Kept apart from data, so it need not equal data.length.
     */
    public int length;
 }
