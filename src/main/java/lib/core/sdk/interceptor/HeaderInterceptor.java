package lib.core.sdk.interceptor;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the headers of a Hoo request: JSON answers, and which client asks.
 */
public class HeaderInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces rather than adds, so a request carries one Accept and one User-Agent,
        // e.g. "HooSDK (Android 13)".
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", "HooSDK (Android " + Build.VERSION.RELEASE + ")")
                .build());
    }
}
