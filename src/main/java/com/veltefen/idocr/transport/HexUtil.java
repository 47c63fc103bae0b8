/*
 * Converts between bytes and hex text. toHex writes two upper-case digits per byte, high nibble
 * first, and fromHex reads the pairs back in either case.
 */
package com.veltefen.idocr.transport;

import java.nio.charset.StandardCharsets;

/**
 * Frames travel as upper-case hex strings.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask drops the sign bits that shifting a negative byte brings in, so byte 0xAB
            // gives A and then B.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(out);
    }

    /** The hex of the string's UTF-8 bytes. */
    public static String stringToHex(String s) {
        return toHex(s.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] fromHex(String hex) {
        // Each byte takes two digits, so a string of odd length cannot be split into pairs.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for a character that is not hex, and the error reports
            // the offending pair.
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex.substring(2 * i, 2 * i + 2));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
