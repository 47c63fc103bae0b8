package com.pribevan.xsb_uploader_video.bean;

import java.io.Serializable;

/**
 * The server's reply to a video upload: its URL, media id and cover picture; originalFilePath is the
 * local file that was sent.
 */
public class UploadedVideo implements Serializable {
    /**
     * This is set locally by the uploader, not taken from the reply.
     */
    public String originalFilePath;
    public String videoUrl;
    public String id;
    public String cover;
}
