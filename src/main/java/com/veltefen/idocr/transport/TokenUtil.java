/*
 * Builds a token from the current clock. appKey followed by the time in milliseconds is hashed
 * with the named digest from the Bouncy Castle provider, and the token carries that same time next
 * to the hex digest.
 */
package com.veltefen.idocr.transport;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

/**
 * The upload token: "type.time.digest", the digest (algorithm named by type) of appKey and time.
 */
public class TokenUtil {

    public static String tokenType = "SM3";

    /**
     * The provider object is passed to the lookup directly, so it does not need to be registered
     * with Security.
     */
    private static final Provider PROVIDER = new BouncyCastleProvider();

    public static String generateToken(String appKey, String tokenType) {
        String time = String.valueOf(System.currentTimeMillis());
        try {
            byte[] digest = MessageDigest.getInstance(tokenType, PROVIDER)
                    .digest((appKey + time).getBytes(StandardCharsets.UTF_8));
            return tokenType + "." + time + "." + HexUtil.toHex(digest);
        } catch (GeneralSecurityException e) {
            // An algorithm name the provider does not know comes out as an
            // IllegalArgumentException.
            throw new IllegalArgumentException("token type " + tokenType, e);
        }
    }
}
