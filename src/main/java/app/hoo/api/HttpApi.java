/*
 * Runs asynchronous GETs and file downloads through one shared OkHttp client, and reports each
 * outcome to a NetworkCallback. Both get and download2 build an HttpUrl first and report failure
 * at once if it cannot be parsed. Otherwise they enqueue the call; on OkHttp's worker thread the
 * response becomes a value through map, and post hands it on. The client is built on the first
 * call and reused after that. So interceptors that HooSDK adds later are not seen.
 */
package app.hoo.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.net.mapper.Mapper;

import com.alibaba.fastjson.JSON;
import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.framework.HooSDK;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

/**
 * The Hoo SDK's HTTP client: every call passes HooSDK's interceptors, and callbacks arrive on the
 * main thread. A body is mapped by the callback's mapper, or parsed as JSON when it gives none.
 */
public class HttpApi {

    /** The Hoo server (a setting: a run or test points it at the server it started). */
    public static String baseUrl = "";

    private static final HttpApi INSTANCE = new HttpApi();
    /**
     * Built by client() on first use and only read or set under its lock.
     */
    private OkHttpClient mClient;

    public static HttpApi getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so two first calls on different threads build just one client; HooSDK's
     * interceptor list is read only that once.
     */
    private synchronized OkHttpClient client() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Object interceptor : HooSDK.getInstance().getInterceptors()) {
                // Each element is cast, so anything that is not an Interceptor throws
                // ClassCastException here.
                builder.addInterceptor((Interceptor) interceptor);
            }
            mClient = builder.build();
        }
        return mClient;
    }

    /**
     * GET baseUrl + path with the query; a 2xx answer goes to onSuccess, anything else to onFailure.
     */
    public <T> void get(String path, Map<String, String> query, final Class<T> type, final NetworkCallback<T> callback) {
        // baseUrl is joined as is, so it must carry scheme and host; with the empty default,
        // "/hoo/app/info" does not parse, and the call fails without any network use.
        HttpUrl url = HttpUrl.parse(baseUrl + path);
        if (url == null) {
            post(callback, false, null);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client().newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                post(callback, false, null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Read before the body is mapped: a 404 whose body still maps reaches onFailure
                // with that mapped value rather than null.
                boolean success = response.isSuccessful();
                T value = null;
                // try-with-resources closes the response once its body string has been read,
                // whatever map does.
                try (Response r = response) {
                    value = map(callback, r.body().string(), type);
                } catch (RuntimeException e) {
                    success = false; // not the JSON the call expects
                }
                post(callback, success, value);
            }
        });
    }

    /**
     * Downloads url into dir + fileName (replacing it only once complete) and answers true.
     */
    public void download2(String url, String dir, String fileName, final NetworkCallback<Boolean> callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            post(callback, false, null);
            return;
        }
        // dir and fileName are joined with no separator, so dir must end in one or in a file-name
        // prefix.
        final File file = new File(dir + fileName);
        client().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                post(callback, false, null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Writing beside the target and renaming afterwards means a half-finished download
                // never replaces an existing file.
                File part = new File(file.getPath() + ".part");
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // mkdirs' result is ignored; a missing folder shows up as an IOException when
                    // the sink is opened, and that reaches the catch below.
                    file.getParentFile().mkdirs();
                    try (okio.BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                        sink.writeAll(r.body().source());
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot save " + file);
                    }
                    // true goes through map like any body: a callback with a mapper gets
                    // mapper.map("true"), one without gets the JSON parse of "true".
                    post(callback, true, map(callback, "true", Boolean.class));
                } catch (IOException | RuntimeException e) {
                    // Removes any partial file on every failure path, including a failed rename.
                    part.delete();
                    post(callback, false, null);
                }
            }
        });
    }

    private static <T> T map(NetworkCallback<T> callback, String body, Class<T> type) {
        Mapper<String, T> mapper = callback.getMapper();
        // A callback's own mapper wins; its type argument is only used for the JSON fallback.
        return mapper != null ? mapper.map(body) : JSON.parseObject(body, type);
    }

    private static <T> void post(final NetworkCallback<T> callback, final boolean success, final T value) {
        // Every outcome, including the early URL failures, reaches the callback through the main
        // looper, never on the calling or OkHttp thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailure(value);
                }
            }
        });
    }
}
