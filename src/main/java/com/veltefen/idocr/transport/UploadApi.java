/*
 * Sends one BusinessDataBean as a JSON POST over a shared OkHttp client. upload returns at once.
 * OkHttp later runs onFailure or onResponse on its own thread, and each of them posts to a
 * main-looper Handler before touching the callback.
 */
package com.veltefen.idocr.transport;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltefen.idocr.sdk.bean.BusinessDataBean;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts business data as JSON to Config.uploadUrl. The request carries a trace id (header "traceId");
 * a reply {"code":0,...} is a success, anything else a failure.
 */
public class UploadApi {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    public static void upload(BusinessDataBean params, UploadCallback callback) {
        // A random UUID with its dashes removed gives a 32-character hex id, which is handed back
        // with a success.
        String traceId = UUID.randomUUID().toString().replace("-", "");
        Request request = new Request.Builder()
                .url(Config.uploadUrl)
                .header("traceId", traceId)
                .post(RequestBody.create(JSON.toJSONString(params), JSON_TYPE))
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf stops a null exception message from reaching the callback as
                // null.
                main.post(() -> callback.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the response once its body is read, and also when
                // reading fails.
                try (Response r = response) {
                    body = r.body().string();
                } catch (IOException e) {
                    // A failed body read takes the same path as a network failure, so the callback
                    // gets the exception message.
                    onFailure(call, e);
                    return;
                }
                // Only a body starting with { is parsed, so any other body, such as an HTML error
                // page, becomes a failure without parsing.
                JSONObject reply = body.startsWith("{") ? JSON.parseObject(body) : null;
                // Success needs all three: an HTTP 2xx status, a JSON object and code 0.
                // getIntValue reads a missing code as 0.
                if (response.isSuccessful() && reply != null && reply.getIntValue("code") == 0) {
                    main.post(() -> callback.onSuccess(traceId, body));
                } else {
                    main.post(() -> callback.onFailure(body));
                }
            }
        });
    }
}
