package com.veltefen.idocr.transport;

import java.nio.charset.StandardCharsets;

/**
 * Reads a server reply given as hex. A reply starts with a 3-byte status: 000000 for success, else the
 * error code in decimal digits with F for a minus sign (F00002 is -2). A success reply goes on with the
 * 1-byte tag address, a 2-byte data length and the data; anything after the data is padding.
 */
public class ResponseParser {

    private static final ResponseParser INSTANCE = new ResponseParser();

    public static ResponseParser getInstance() {
        return INSTANCE;
    }

    /** Status and tag address followed by the data as hex; for an error, the status alone. */
    public String parse(String hex) {
        // An error reply returns only its six status characters, such as F00002.
        if (!hex.startsWith("000000")) {
            return hex.substring(0, 6);
        }
        return hex.substring(0, 8) + data(hex);
    }

    /** Status and tag address followed by the data as text (a success reply only). */
    public String parseDecoded(String hex) {
        return hex.substring(0, 8) + new String(HexUtil.fromHex(data(hex)), StandardCharsets.UTF_8);
    }

    private static String data(String hex) {
        // The four hex characters after status and tag give the data length in bytes, so 2 ×
        // length hex characters follow; 0003 takes 6.
        int length = Integer.parseInt(hex.substring(8, 12), 16);
        return hex.substring(12, 12 + 2 * length);
    }
}
