/*
 * OkHttp interceptor that builds a sorted query string from the URL and adds its signature as the
 * sign parameter; signedQuery is static and public, so it can be called without an interceptor.
 */
package lib.core.sdk.interceptor;

import androidx.annotation.NonNull;

import app.hoo.util.HooUtils;

import java.io.IOException;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs a request: sign = HooUtils.signParams of its query, names sorted, as "k=v&k=v".
 */
public class SignInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String sign = HooUtils.signParams(signedQuery(url));
        // setQueryParameter replaces any sign already there, and signedQuery skips sign, so
        // signing twice still leaves one sign over the same string.
        return chain.proceed(request.newBuilder().url(url.newBuilder().setQueryParameter("sign", sign).build()).build());
    }

    /** The query that is signed: every parameter but sign, sorted by name. */
    public static String signedQuery(HttpUrl url) {
        StringBuilder params = new StringBuilder();
        // TreeSet orders names by String.compareTo, so b=2&a=1&sign=x signs as a=1&b=2, and
        // uppercase names sort before lowercase.
        for (String name : new TreeSet<>(url.queryParameterNames())) {
            if (name.equals("sign")) {
                continue;
            }
            for (String value : url.queryParameterValues(name)) {
                // A repeated name adds one pair per value in URL order; a name with no value adds
                // "name=".
                params.append(params.length() == 0 ? "" : "&").append(name).append('=').append(value == null ? "" : value);
            }
        }
        return params.toString();
    }
}
