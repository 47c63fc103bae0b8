package com.pribevan.xsb_uploader_video.response;

import java.io.Serializable;

/**
 * The server's reply to a voice clip upload: its URL; originalFilePath is the local file that was sent.
 */
public class SaveAudioResponse implements Serializable {
    /**
     * This is set locally by the uploader, not taken from the reply.
     */
    public String originalFilePath;
    public String audio_url;
}
