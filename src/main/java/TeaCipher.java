/**
 * Cipher on pairs of 32-bit words with 32 rounds, keyed by a 64-bit seed. encrypt adds a length
 * word and zero padding that decrypt uses to recover the exact input.
 */
public final class TeaCipher
{
    // Key as four 32-bit words
    private int[] key = new int[4];

    // Round constant
    private final static int delta = 0x9e3779b9; // 32 Bits

    // Constructor
    public TeaCipher(long seed)
    {
        // The seed's eight bytes, high byte first, fill both halves of the 16-byte key.
        byte[] keyBytes = new byte[16];
        keyBytes[0] = (byte) ((seed >> 56) & 0xFF);
        keyBytes[1] = (byte) ((seed >> 48) & 0xFF);
        keyBytes[2] = (byte) ((seed >> 40) & 0xFF);
        keyBytes[3] = (byte) ((seed >> 32) & 0xFF);
        keyBytes[4] = (byte) ((seed >> 24) & 0xFF);
        keyBytes[5] = (byte) ((seed >> 16) & 0xFF);
        keyBytes[6] = (byte) ((seed >> 8) & 0xFF);
        keyBytes[7] = (byte) (seed & 0xFF);
        keyBytes[8] = (byte) ((seed >> 56) & 0xFF);
        keyBytes[9] = (byte) ((seed >> 48) & 0xFF);
        keyBytes[10] = (byte) ((seed >> 40) & 0xFF);
        keyBytes[11] = (byte) ((seed >> 32) & 0xFF);
        keyBytes[12] = (byte) ((seed >> 24) & 0xFF);
        keyBytes[13] = (byte) ((seed >> 16) & 0xFF);
        keyBytes[14] = (byte) ((seed >> 8) & 0xFF);
        keyBytes[15] = (byte) (seed & 0xFF);
        if (keyBytes.length < 16)
        {
            throw new RuntimeException("Invalid key: Length was less than 16 bytes");
        }

        // Initialize our key array from the key byte array
        int index = 0;
        for (int i = 0; i < 4; i++)
        { // Break 16 byte key into 4 integers (4 * 4 bytes = 16 bytes)
            // Key words are little-endian: bytes 01 02 03 04 give 0x04030201.
            key[i] = ((keyBytes[index++] & 0xFF)) | ((keyBytes[index++] & 0xFF) << 8) | ((keyBytes[index++] & 0xFF) << 16) | ((keyBytes[index++] & 0xFF) << 24);
        }
    }

    public final byte[] encrypt(byte[] bytes)
    {
        // Pack byte[] into int[] array, with the byte count stored in the first element
        int[] v;
        int i, j0, n, sum, z = bytes.length;

        // E.g. 10 bytes give 2 blocks, 5 words and 20 output bytes.
        int blockCount = (z / 8);
        if (z % 8 != 0)
        {
            blockCount += 1;
        }

        v = new int[1 + (blockCount << 1)]; // This is "n"
        // The length word is never enciphered, as the loop starts at word 1.
        v[0] = bytes.length;
        // Data is packed high byte first, the reverse of the key's byte order; the last word is
        // zero-padded.
        packBytes(bytes, v, 1); // Start packing bytes at index 1
        n = v.length;
        if (n % 2 == 1)
        { // Length word followed by an even number of data words
            for (j0 = 1; j0 < n; j0 += 2)
            { // Now enciphering
                i = 32;
                // Basic cycle start
                sum = 0;
                z = v[j0];
                int y = v[j0 + 1];
                while (i-- > 0)
                {
                    sum += delta;
                    z += (((y << 4) + key[0]) ^ y) + (sum ^ (y >>> 5)) + key[1];
                    y += (((z << 4) + key[2]) ^ z) + (sum ^ (z >>> 5)) + key[3];
                }
                // Basic cycle end
                v[j0] = z;
                v[j0 + 1] = y;
            }
        }

        return unpackBytes(v, 0, v.length << 2);
    }


    public final byte[] decrypt(byte[] bytes)
    {
        // Pack byte[] into int[] array
        int[] v;
        int i, j, n, sum, z, y = (bytes.length / 4);

        // Condition 1: Array must have an odd number of elements
        // Condition 2: Array length must be a multiple of four bytes
        if ((bytes.length % 4) != 0 || (y % 2) != 1)
        {
            return null;
        }

        v = new int[bytes.length / 4];
        packBytes(bytes, v, 0); // Start packing bytes at index 0
        n = v.length;
        if (n % 2 == 1)
        { // Length word followed by an even number of data words
            for (j = 1; j < n; j += 2)
            { // Now deciphering
                i = 32;
                // Basic cycle start
                y = v[j];
                z = v[j + 1];
    
                // delta << 5 equals 32 times delta, wrapping in 32 bits: the sum encrypt ends
                // with.
                sum = delta << 5;
                while (i-- > 0)
                {
                    // Here y is the first word and z the second, so each line undoes an encrypt
                    // step in reverse order.
                    z -= (((y << 4) + key[2]) ^ y) + (sum ^ (y >>> 5)) + key[3];
                    y -= (((z << 4) + key[0]) ^ z) + (sum ^ (z >>> 5)) + key[1];
                    sum -= delta;
                }
                // Basic cycle end

                v[j] = y;
                v[j + 1] = z;
            }
        }
        // The length word trims the padding; a negative or too-large length gives null.
        return unpackBytes(v, 1, v[0]);
    }


    private static void packBytes(byte[] b, int[] ints, int startInt)
    {
        if ((startInt + (b.length / 4)) > ints.length)
        {
            return; // There were too many bytes to store in this int array, starting at this offset.
        }

        int j = startInt;
        if (j < ints.length)
        {
            ints[j] = 0;
        }
        int shift = 24;
        for (int i = 0; i < b.length; i++)
        {
            ints[j] |= (b[i] & 0xFF) << shift;
            if (shift == 0)
            {
                shift = 24;
                j++;
                if (j < ints.length)
                {
                    ints[j] = 0;
                }
            } // Else, shift down the next time
            else
            {
                shift -= 8;
            }
        }
    }


    private static byte[] unpackBytes(int[] ints, int startInt, int n)
    {
        if (n < 0 || n > (ints.length - startInt) << 2)
        {
            // There were too many bytes for this array, or a negative count.
            return null;
        }

        byte[] b = new byte[n];
        for (int i = 0, j = startInt, shift = 0; i < n; i++)
        {
            // The byte cast keeps only the low 8 bits, so sign extension from >> has no effect.
            b[i] = (byte) (ints[j] >> (24 - (shift * 8)));
            if (++shift == 4)
            {
                shift = 0;
                j++;
            }
        }

        return b;
    }
}
