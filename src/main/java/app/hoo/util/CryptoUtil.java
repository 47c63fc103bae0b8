/*
 * Decrypts hex-encoded AES/CBC text with the class's fixed key and IV through the Bouncy Castle
 * provider, and turns strings into lowercase hex digests. HexUtils feeds the decryption, and
 * HooUtils.signParams calls digestHex.
 */
package app.hoo.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static final byte[] key = {};
    public static final byte[] iv = {};

    /**
     * Empty or null input yields "", while any failure in hex parsing, provider lookup or
     * decryption is logged and yields null, so callers must handle both.
     */
    public static String decryptAes(String encryptedData) {
        if (TextUtils.isEmpty(encryptedData)) {
            return "";
        }
        try {
            byte[] cipherText = HexUtils.hexToBytes(encryptedData);
            Provider provider = new org.bouncycastle.jce.provider.BouncyCastleProvider();
            Security.addProvider(provider);
            SecretKeySpec keyspec = new SecretKeySpec(key, "AES");
            Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS7Padding",
                "");
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            decrypt.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] retval = decrypt.doFinal(cipherText);
            // Trimming drops leading and trailing whitespace or control characters from the
            // plaintext after the padding is removed.
            return new String(retval, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("SecretUtil", "", e);
        }

        return null;
    }

    public static String digestHex(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hash = digest.digest(data.getBytes());
            String signature = "";
            int count = hash.length;

            for (int index = 0; index < count; ++index) {
                byte b = hash[index];
                // Masking with 255 maps a negative byte into 0..255, so -1 becomes 255 and prints
                // "ff", while 10 prints "a" and is padded to "0a" below, so every byte takes two
                // characters.
                String s = Integer.toHexString(b & 255);
                if (s.length() == 1) {
                    s = "0" + s;
                }

                signature = signature + s;
            }

            return signature;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the digest algorithm is unavailable, the input comes back unhashed.
            return data;
        }
    }
}
