// Stand-in for the cipher interface of TNK's framework (not served here), as Rc4Cipher implements it.
package com.tnkfactory.framework.a;

public interface a {
    a init();

    void transform(byte[] bytes, int offset, int length);

    int encryptByte(int value);

    int decryptByte(int value);
}
