package com.tnkfactory.framework.a;

public final class Rc4Cipher implements a {
    private int i;
    private int j;
    private byte[] key = null;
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

        if (key.length <= 0 || key.length > 32)
            throw new IllegalArgumentException("number of bytes must be between 1 and 32");

        for (int i1 = 0; i1 < state.length; i1++)
            state[i1] = i1;

        int k = 0;
        int l = 0;

        for (int i1 = 0; i1 < state.length; i1++) {
            int k1 = key[k];
            if (k1 < 0)
                k1 += 256;
            l = (k1 + state[i1] + l) % 256;
            swap(state, i1, l);
            k++;
            k = k % key.length;
        }

        return this;
    }

    @Override
    public final void transform(byte[] bytes, int offset, int length) {
        int i1;
        int j1;
        byte b;
        for (i1 = 0; i1 < length; i1++) {
            i = ((i + 1) & 255);
            j = ((state[i] + j) & 255);
            swap(state, i, j);
            j1 = ((state[i] + state[j]) & 255);
            b = bytes[offset + i1];
            bytes[offset + i1] = (byte) (b ^ (byte) (state[j1]));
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
