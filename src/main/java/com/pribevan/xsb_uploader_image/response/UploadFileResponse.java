package com.pribevan.xsb_uploader_image.response;

import java.io.Serializable;

/**
 * The server's reply to an image upload: the picture's URL and media id; originalFilePath is the
 * local file that was sent.
 */
public class UploadFileResponse implements Serializable {
    public String imgUrl;
    public String imgId;
    /**
     * This is filled locally by MediaUploader after the reply, so it holds the sent path even when
     * the upload failed.
     */
    private String originalFilePath;

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    /** The media id (imgId). */
    public String getId() {
        return imgId;
    }
}
