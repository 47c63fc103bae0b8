/*
 * Copies the clips, then on MediaUploader's single worker thread sums their sizes and sends each
 * one to AUDIO_API. For each clip it posts progress and then the clip's result, and at the end it
 * posts onUploadAudioFinish. Every report goes through sender.post, so after cancel() none reach
 * the listener. Later send calls also return without sending.
 */
package com.pribevan.xsb_uploader_video;

import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.response.SaveAudioResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Uploads voice clips (local path, length in ms) to the XSB app server one after another, reporting
 * each clip, the bytes sent, and the end of the run on the main thread. cancel() stops reporting.
 */
public class AudioUploaderNew {
    private final MediaUploader sender = new MediaUploader();

    public void uploadList(ArrayList<Pair<String, Long>> clips, IUploadAudioProgressListener listener, int type) {
        // The copy keeps changes the caller makes after this call out of the run.
        List<Pair<String, Long>> list = new ArrayList<>(clips);
        MediaUploader.run(() -> {
            List<SaveAudioResponse> uploaded = new ArrayList<>(), failed = new ArrayList<>();
            long total = 0, sentBytes = 0;
            // File sizes are summed up front, and a file that doesn't exist counts as 0. For
            // example, clips of 100 and 300 bytes give a total of 400. Progress is then reported
            // as 100/400, and then 400/400 with last set to true.
            for (Pair<String, Long> clip : list) total += new File(clip.getFirst()).length();
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getFirst();
                MediaUploader.Sent sent = sender.send(MediaUploader.AUDIO_API, path, type);
                SaveAudioResponse audio = sent.data == null ? new SaveAudioResponse() : sent.data.toJavaObject(SaveAudioResponse.class);
                audio.originalFilePath = path;
                (sent.ok ? uploaded : failed).add(audio);
                // A clip's size is added whether or not its upload succeeded.
                sentBytes += new File(path).length();
                int index = i;
                long sentSoFar = sentBytes, all = total;
                boolean last = i == list.size() - 1;
                sender.post(() -> {
                    listener.onUploadAudioProgress(sentSoFar, all, last, path);
                    listener.onUploadAudioSingleResult(audio, sent.ok, sent.msg, index, last);
                });
            }
            // This is posted after each clip's reports, so it reaches the listener last. With no
            // clips, both lists are empty and allUploaded is true.
            sender.post(() -> listener.onUploadAudioFinish(uploaded, failed, failed.isEmpty()));
        });
    }

    public void cancel() {
        sender.cancel();
    }
}
