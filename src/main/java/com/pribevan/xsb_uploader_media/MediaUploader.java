package com.pribevan.xsb_uploader_media;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local media files to the XSB app server (CreateTaskFactory.baseUrl), one after another
 * off the main thread, as multipart "file" with the uploader's "type"; results come back on the
 * main thread. e() cancels: nothing more is sent or reported.
 */
public class MediaUploader {
    /** cantUpload's code when there is nothing to send: the caller goes on without uploads. */
    public static final int NOTHING_TO_UPLOAD = -2000;
    public static final String IMAGE_API = "/api/forum/upload/image";
    public static final String VIDEO_API = "/api/forum/upload/video";
    public static final String AUDIO_API = "/api/forum/upload/audio";

    /**
     * The client and the single worker thread are shared by every uploader. Runs from all
     * instances therefore go out one at a time, in submit order.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "media-upload");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * These are volatile because cancel() runs on the caller's thread while the worker and the
     * main-thread posts read them.
     */
    private volatile boolean canceled;
    private volatile Call current;

    /** One file's upload: success, the message, and the reply's data. */
    public static final class Sent {
        public final boolean ok;
        public final String msg;
        public final JSONObject data;

        Sent(boolean ok, String msg, JSONObject data) {
            this.ok = ok;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Uploads the images, then the videos; with none of either, cantUpload(.., NOTHING_TO_UPLOAD). */
    public void upload(List<String> images, List<String> videos, IMediaUploadNewListener listener, int type) {
        // The lists are copied, so later changes to the caller's lists do not affect the run.
        List<String> imageList = images == null ? new ArrayList<>() : new ArrayList<>(images);
        List<String> videoList = videos == null ? new ArrayList<>() : new ArrayList<>(videos);
        if (imageList.isEmpty() && videoList.isEmpty()) {
            // Even this early answer goes through post, so it arrives on the main thread after
            // upload returns.
            post(() -> listener.cantUpload("没有需要上传的文件", NOTHING_TO_UPLOAD));
            return;
        }
        run(() -> {
            // A cancel stops the loop before the next file. The file in flight fails through its
            // cancelled call.
            for (int i = 0; i < imageList.size() && !canceled; i++) {
                Sent sent = send(IMAGE_API, imageList.get(i), type);
                // A reply without data still yields an empty object, so the listener always gets
                // one that carries the local path.
                UploadFileResponse image = sent.data == null ? new UploadFileResponse() : sent.data.toJavaObject(UploadFileResponse.class);
                image.setOriginalFilePath(imageList.get(i));
                int index = i;
                post(() -> listener.onUploadImageSingleResult(image, sent.ok, sent.msg, index));
            }
            for (int i = 0; i < videoList.size() && !canceled; i++) {
                Sent sent = send(VIDEO_API, videoList.get(i), type);
                UploadedVideo video = sent.data == null ? new UploadedVideo() : sent.data.toJavaObject(UploadedVideo.class);
                video.originalFilePath = videoList.get(i);
                int index = i;
                post(() -> listener.onUploadVideoSingleResult(video, sent.ok, sent.msg, index));
            }
            // This is posted even when files failed, so successAll means all were tried, not all
            // went up. After a cancel, post drops it.
            post(listener::successAll);
        });
    }

    public void cancel() {
        // The flag is set before the call is cancelled, so the worker sees canceled when its
        // request fails and stops.
        canceled = true;
        Call call = current;
        if (call != null) call.cancel();
    }

    /** Runs work off the main thread, after the uploads started before it. */
    public static void run(Runnable work) {
        EXECUTOR.execute(work);
    }

    /** Runs r on the main thread unless the uploader was cancelled by then. */
    public void post(Runnable r) {
        MAIN.post(() -> {
            // The check runs on the main thread at delivery, so results queued before cancel() are
            // dropped too.
            if (!canceled) r.run();
        });
    }

    /** Sends the file at path to api; call it off the main thread. */
    public Sent send(String api, String path, int type) {
        File file = path == null ? null : new File(path);
        // A missing file fails without any request being made.
        if (file == null || !file.isFile()) return new Sent(false, "文件不存在", null);
        if (canceled) return new Sent(false, "已取消", null);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        try {
            // Trailing slashes on baseUrl are stripped, so a base ending in "/" joined with
            // "/api/..." gives a single slash.
            Request.Builder request = new Request.Builder().url(CreateTaskFactory.baseUrl.replaceAll("/+$", "") + api).post(body);
            XSBCoreApplication app = XSBCoreApplication.getInstance();
            // Signed-out uploads are sent without the member headers.
            if (app != null && app.isLogin()) {
                request.header("Member-User-Authorization", app.getSessionId().getId());
                request.header("X-MEMBER-ID", String.valueOf(app.getAccount().id));
            }
            Call call = CLIENT.newCall(request.build());
            // The call is kept so cancel() can abort it while execute blocks.
            current = call;
            try (Response response = call.execute()) {
                // reply may be null, and every use below checks for that. A body that is not JSON
                // throws and is caught below.
                JSONObject reply = JSON.parseObject(response.body() == null ? "" : response.body().string());
                // Success needs both an HTTP 2xx and a body code equal to RT.SUCCESS. A missing
                // code counts as failure.
                boolean ok = response.isSuccessful() && reply != null && Integer.valueOf(RT.SUCCESS).equals(reply.getInteger("code"));
                // The server's message is used when present; otherwise the HTTP reason phrase.
                String msg = reply != null && reply.getString("message") != null ? reply.getString("message") : response.message();
                return new Sent(ok, msg, reply == null ? null : reply.getJSONObject("data"));
            }
        } catch (IOException | RuntimeException e) {
            // Network failures, a cancelled call and unreadable bodies all report the shared
            // network error message.
            return new Sent(false, CreateTaskFactory.NET_ERROR_MSG, null);
        }
    }
}
