package com.veltefen.idocr.transport;

/**
 * A decrypted card-reading reply: the status (000000 for success), the tag address and the card data.
 */
public class CardResponse {

    /**
     * For any status but success, tagAddress and data are null.
     */
    public final String code;
    public final String tagAddress;
    public final String data;

    public CardResponse(String code, String tagAddress, String data) {
        this.code = code;
        this.tagAddress = tagAddress;
        this.data = data;
    }
}
