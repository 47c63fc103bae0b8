package com.veltefen.idocr.transport;

/**
 * The outcome of UploadApi.upload, on the main thread.
 */
public interface UploadCallback {

    void onSuccess(String traceId, String response);

    /**
     * errorMsg is either the reply body or the I/O exception's message.
     */
    void onFailure(String errorMsg);
}
