package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

/**
 * Hears a MediaUploader run (on the main thread): each file's result in turn, then successAll once
 * all were tried; cantUpload instead when the run cannot start.
 */
public interface IMediaUploadNewListener {
    /**
     * index is the file's place in its own list, so images and videos each count from 0.
     */
    void onUploadImageSingleResult(UploadFileResponse response, boolean success, String msg, int index);

    void onUploadVideoSingleResult(UploadedVideo video, boolean success, String msg, int index);

    void successAll();

    void cantUpload(String reason, int errorCode);
}
