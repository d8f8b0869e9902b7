/*
 * Implements the RC4 stream cipher: init resets the counters and runs the key schedule over the
 * 256-entry state. After that, transform, encryptByte and decryptByte share one i/j pair and
 * permutation, XORing each input byte with one keystream byte, so calls must follow init in
 * matching order on both sides.
 */
package com.tnkfactory.framework.a;

public final class Rc4Cipher implements a {
    private int i;
    private int j;
    private byte[] key;
    private int[] state;

    public Rc4Cipher(byte[] bytes) {
        state = new int[256];
        i = 0;
        j = 0;
        key = bytes;
    }

    private static void swap(int[] ints, int first, int second) {
        int tmp = ints[first];
        ints[first] = ints[second];
        ints[second] = tmp;
    }

    @Override
    public final int decryptByte(int value) {
        i = ((i + 1) & 255);
        j = ((state[i] + j) & 255);
        swap(state, i, j);
        return value ^ (byte) (state[(state[i] + state[j]) & 255]);
    }

    @Override
    public final a init() {
        i = 0;
        j = 0;

        // The key length is checked here, not in the constructor, so a bad key fails only once
        // init is called.
        if (key.length <= 0 || key.length > 32)
            throw new IllegalArgumentException("number of bytes must be between 1 and 32");

        for (int n = 0; n < state.length; n++)
            state[n] = n;

        int keyIndex = 0;
        int swapIndex = 0;

        for (int n = 0; n < state.length; n++) {
            int keyByte = key[keyIndex];
            // Java bytes are signed; adding 256 maps e.g. -1 to 255 so the sum uses the unsigned
            // key value.
            if (keyByte < 0)
                keyByte += 256;
            swapIndex = (keyByte + state[n] + swapIndex) % 256;
            swap(state, n, swapIndex);
            keyIndex++;
            keyIndex = keyIndex % key.length;
        }

        return this;
    }

    @Override
    public final void transform(byte[] bytes, int offset, int length) {
        for (int n = 0; n < length; n++) {
            i = ((i + 1) & 255);
            j = ((state[i] + j) & 255);
            swap(state, i, j);
            // Works in place on bytes[offset, offset+length); a length of zero leaves the state
            // untouched.
            bytes[offset + n] = (byte) (bytes[offset + n] ^ state[(state[i] + state[j]) & 255]);
        }
    }

    @Override
    public final int encryptByte(int value) {
        i = ((i + 1) & 255);
        j = ((state[i] + j) & 255);
        swap(state, i, j);
        return value ^ (byte) (state[(state[i] + state[j]) & 255]);
    }
}
