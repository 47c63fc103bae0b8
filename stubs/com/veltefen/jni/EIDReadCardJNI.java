// Stand-in for the eID SDK's native library (EIDReadCardJNI): real SM4 (ECB, PKCS#7 padding) through
// BouncyCastle. The key of a decryption is the session key the transport holds, Config.cipherKey.
package com.veltefen.jni;

import com.veltefen.idocr.transport.Config;
import com.veltefen.idocr.transport.HexUtil;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class EIDReadCardJNI {

    private static final EIDReadCardJNI INSTANCE = new EIDReadCardJNI();

    public static EIDReadCardJNI getInstance() {
        return INSTANCE;
    }

    /** Encrypts data (mode 1: hex, mode 2: text) with key; returns the ciphertext as hex. */
    public String encryptJNI(String data, int mode, byte[] key) {
        byte[] plain = mode == 2 ? data.getBytes(StandardCharsets.UTF_8) : HexUtil.fromHex(data);
        return HexUtil.toHex(sm4(true, key, plain));
    }

    /** Decrypts hex ciphertext with the session key; mode 0 is the only padding mode (PKCS#7). */
    public byte[] SM4DecryptJNI(String hex, int mode) {
        return sm4(false, Config.cipherKey, HexUtil.fromHex(hex));
    }

    private static byte[] sm4(boolean encrypt, byte[] key, byte[] in) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException("SM4: " + e.getMessage(), e);
        }
        return Arrays.copyOf(out, n);
    }
}
