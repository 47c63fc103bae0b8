/*
 * Converts a hex string into bytes two characters at a time; null or empty input gives null.
 */
package app.hoo.util;

import android.text.TextUtils;

public class HexUtils {

    public static byte[] hexToBytes(String hexString) {
        if (TextUtils.isEmpty(hexString))
            return null;

        int len = hexString.length();
        byte[] bytes;
        if (len % 2 == 1) {
            len = (len + 1);
            bytes = new byte[len / 2];
            hexString = "" + hexString;
        } else {
            bytes = new byte[len / 2];
        }
        int byteIndex = 0;
        for (int i = 0; i < len; i = i + 2) {
            // Each pair becomes one byte; for example "0aff" gives 0x0a and then "ff", which
            // parses to 255 and narrows to -1.
            bytes[byteIndex++] = parseHexByte(hexString.substring(i, i + 2));
        }
        return bytes;
    }

    public static byte parseHexByte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }
}
