package com.pribevan.xsb_uploader_video;

import com.pribevan.xsb_uploader_video.response.SaveAudioResponse;

import java.util.List;

/**
 * Hears an AudioUploaderNew run (on the main thread).
 */
public interface IUploadAudioProgressListener {
    /** All clips were tried: the uploaded ones, the failed ones, and whether all went up. */
    void onUploadAudioFinish(List<SaveAudioResponse> uploaded, List<SaveAudioResponse> failed, boolean allUploaded);

    /** One clip's result: its reply, success, the message, its index, and whether it was the last. */
    void onUploadAudioSingleResult(SaveAudioResponse response, boolean success, String msg, int index, boolean last);

    /** Bytes of the run sent so far of all, whether the run is done, and the clip being sent. */
    void onUploadAudioProgress(long sent, long total, boolean done, String path);
}
