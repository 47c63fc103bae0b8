/*
 * OkHttp interceptor that writes one debug line before and one after each request, timed around
 * chain.proceed.
 */
package lib.core.sdk.interceptor;

import androidx.annotation.NonNull;

import app.hoo.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each Hoo request and the code and time of its answer.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "HooHttp";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Logger.logDebug(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Integer division drops sub-millisecond time, so 2,999,999 ns prints as 2ms; if proceed
        // throws, this line is never written.
        Logger.logDebug(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
