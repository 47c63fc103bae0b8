/*
 * OkHttp interceptor that rewrites each outgoing request's URL with three shared query parameters
 * before passing it down the chain.
 */
package lib.core.sdk.interceptor;

import androidx.annotation.NonNull;

import com.zenbefen.hoosdk.framework.HooSDK;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters every Hoo request carries: the host's app id, the platform and the time.
 */
public class CommonParamsInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // setQueryParameter replaces any value already under that name; the timestamp is in whole
        // seconds, so 12345 ms becomes "12".
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("app_id", HooSDK.getInstance().getAppId())
                .setQueryParameter("platform", "android")
                .setQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .build();
        // The request keeps its method, headers and body; only its URL changes.
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
