/*
 * Turns decrypted reply bytes into a CardResponse. The first three bytes become the hex status,
 * and only a success status goes on to read the tag byte and the length-prefixed data.
 */
package com.veltefen.idocr.transport;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a decrypted reply laid out as ResponseParser describes; the card data is UTF-8 text.
 */
public class CardResponseParser {

    public CardResponse parse(byte[] plain) {
        if (plain.length < 3) {
            throw new IllegalArgumentException("reply too short: " + plain.length);
        }
        String code = HexUtil.toHex(Arrays.copyOf(plain, 3));
        // Any other status returns at once, with a null tag address and null data.
        if (!"000000".equals(code)) {
            return new CardResponse(code, null, null);
        }
        // The length is bytes 4 and 5 as an unsigned big-endian number, so 0x01 0x2C gives 300.
        int length = ((plain[4] & 0xFF) << 8) | (plain[5] & 0xFF);
        if (6 + length > plain.length) {
            throw new IllegalArgumentException("card data cut short: " + length + " > " + (plain.length - 6));
        }
        return new CardResponse(code, HexUtil.toHex(new byte[] {plain[3]}),
                new String(plain, 6, length, StandardCharsets.UTF_8));
    }
}
