/**
 * Keyed RC4 generator: the constructor runs the key schedule over a 256-entry permutation, and
 * nextInt draws keystream bytes from it. Every call advances the shared iIndex, jIndex and state.
 */
public final class Rc4Generator {
    private int[] state;
    private int iIndex;
    private int jIndex;

    private void swap(int index, int j) {
        int temp = state[index];
        state[index] = state[j];
        state[j] = temp;
    }

    public Rc4Generator(byte[] key) {
        state = new int[256];
        iIndex = 0;
        jIndex = 0;
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // The key repeats cyclically over the 256 steps, so an empty key throws
            // ArithmeticException from the modulo.
            j = (j + state[i] + (key[i % key.length] & 255)) & 0xff;
            swap(i, j);
        }
    }

    private int nextByte() {
        iIndex = (1 + iIndex) & 0xff;
        jIndex = (jIndex + state[iIndex]) & 0xff;
        swap(iIndex, jIndex);
        int t = (state[iIndex] + state[jIndex]) & 0xff;
        return state[t];
    }

    public final int nextInt() {
        // Java evaluates the operands left to right, so the first byte drawn is the lowest eight
        // bits. The top byte makes the result negative when its high bit is set.
        return nextByte() + (nextByte() << 8) + (nextByte() << 16) + (nextByte() << 24);
    }
}
