/*
 * createService turns calls on an annotated API interface into BaseTask values; run sends a task
 * through one shared OkHttp client, parses the body into the task's reply type and sorts it into
 * success, server error or HTTP failure. deliver posts each outcome to the main thread, where
 * cancellation and the app's intercept are checked before dispatch calls the matching handlers by
 * reflection. Relative paths need baseUrl set first.
 */
package com.pribevan.xsb_core_net.factory;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.GET;
import com.core.network.api.POST;
import com.pribevan.xsb_core_net.NetGoCallBack;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Turns API interfaces into tasks and runs tasks against the XSB app server. Results arrive on the
 * main thread at the callback's @MvpNetResult methods: success gets the reply's data, failure its
 * message and code (an error reply's, the HTTP status, or NET_ERROR_CODE when the server cannot be
 * reached); the extra arguments of createTask are appended. Every response first passes the app's
 * XSBCoreApplication.isInterceptResponse.
 */
public final class CreateTaskFactory {
    /** The XSB app server's base URL, a setting that a run or test points at the server it started. */
    public static String baseUrl;
    public static final int NET_ERROR_CODE = -1;
    public static final String NET_ERROR_MSG = "网络连接失败";

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private CreateTaskFactory() {
    }

    /** An implementation of an API interface whose @GET/@POST methods return BaseTask<RT<X>>. */
    @SuppressWarnings("unchecked")
    public static <T> T createService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Object methods get identity equals and hash, and the interface name for toString.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : service.getName();
            }
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            // A method missing both annotations fails when it is called; with both present, GET
            // wins.
            if (get == null && post == null) {
                throw new IllegalStateException(method + " names no api path (@GET or @POST)");
            }
            JSONObject params = new JSONObject();
            // Only arguments that fastjson turns into objects are merged, and later keys win: bean
            // {id:1} then map {id:2, page:3} give {id:2, page:3}; strings and numbers are dropped.
            for (Object arg : args == null ? new Object[0] : args) {
                Object json = JSON.toJSON(arg);
                if (json instanceof JSONObject) params.putAll((JSONObject) json);
            }
            Type type = method.getGenericReturnType();
            // BaseTask<RT<User>> yields reply type RT<User>, so the body's data parses as User; a
            // raw return type falls back to RT.
            Type reply = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : RT.class;
            return new BaseTask<>(get != null ? get.value() : post.value(), get != null ? "GET" : "POST", params, reply);
        });
    }

    public static <T> ApiCall createTask(Object callback, BaseTask<RT<T>> task, int netRequestCode) {
        return run(callback, task, netRequestCode, new Object[0]);
    }

    /**
     * extra, even when null, follows the standard arguments: (data, extra) or (message, code,
     * extra).
     */
    public static <T> ApiCall createTask(Object callback, Object extra, BaseTask<RT<T>> task, int netRequestCode) {
        return run(callback, task, netRequestCode, new Object[]{extra});
    }

    /** Runs the task and hands only a successful reply's data to success. */
    public static <T> ApiCall createTask(BaseTask<RT<T>> task, Function1<? super T, Unit> success) {
        // Listens on code 0 for success only, so failures are dropped; a reply without data passes
        // null.
        return createTask(new NetGoCallBack() {
            @SuppressWarnings("unchecked")
            @MvpNetResult
            public void onSuccess(Object data) {
                success.invoke((T) data);
            }
        }, task, 0);
    }

    private static ApiCall run(Object callback, BaseTask<?> task, int code, Object[] extras) {
        Call call;
        try {
            // An unset baseUrl or a malformed URL throws here and is reported as a network
            // failure, still posted, so no handler runs before createTask returns.
            call = client.newCall(request(task));
        } catch (RuntimeException e) {
            ApiCall apiCall = new ApiCall(null);
            deliver(apiCall, callback, task, code, false, null, failArgs(NET_ERROR_MSG, NET_ERROR_CODE, extras));
            return apiCall;
        }
        ApiCall apiCall = new ApiCall(call);
        // OkHttp calls back on its own threads, hence deliver.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(apiCall, callback, task, code, false, null, failArgs(NET_ERROR_MSG, NET_ERROR_CODE, extras));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                RT<?> rt = null;
                // A body that does not parse leaves rt null instead of throwing.
                try {
                    rt = JSON.parseObject(body, task.getResponseType());
                } catch (RuntimeException ignored) {
                    // not an RT envelope: reported below with the HTTP status
                }
                // HTTP 200 with {code:0} succeeds; HTTP 200 with {code:401, message:m} fails as
                // (m, 401) in the next branch.
                if (response.isSuccessful() && rt != null && rt.isSuccess()) {
                    Object[] args = new Object[extras.length + 1];
                    args[0] = rt.data;
                    System.arraycopy(extras, 0, args, 1, extras.length);
                    deliver(apiCall, callback, task, code, true, rt, args);
                } else if (rt != null && rt.code != null) {
                    deliver(apiCall, callback, task, code, false, rt,
                            failArgs(rt.message != null ? rt.message : response.message(), rt.code, extras));
                } else {
                    // Without an envelope code the HTTP status is reported, e.g. ("Not Found",
                    // 404).
                    deliver(apiCall, callback, task, code, false, rt, failArgs(response.message(), response.code(), extras));
                }
            }
        });
        return apiCall;
    }

    private static Object[] failArgs(String msg, int errorCode, Object[] extras) {
        Object[] args = new Object[extras.length + 2];
        args[0] = msg;
        args[1] = errorCode;
        System.arraycopy(extras, 0, args, 2, extras.length);
        return args;
    }

    private static Request request(BaseTask<?> task) {
        String api = task.getApi();
        // Paths starting with http, https included, are used as full URLs.
        HttpUrl url = HttpUrl.get(api.startsWith("http") ? api : join(baseUrl, api));
        JSONObject params = task.getParams() instanceof JSONObject ? (JSONObject) task.getParams() : new JSONObject();
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(task.getMethod())) {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Null values are skipped and others go through String.valueOf: {page:2, q:null}
                // adds only page=2, after any query the path already has.
                if (e.getValue() != null) query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(query.build()).get();
        } else {
            builder.url(url).post(RequestBody.create(params.toJSONString(), JSON_TYPE));
        }
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // isLogin ensures both are set; they are read at build time, so a task started after
        // signOut goes without them.
        if (app != null && app.isLogin()) {
            builder.header("Member-User-Authorization", app.getSessionId().getId());
            builder.header("X-MEMBER-ID", String.valueOf(app.getAccount().id));
        }
        return builder.build();
    }

    private static String join(String base, String api) {
        if (base == null) throw new IllegalStateException("the XSB server's base URL is not set");
        // Base x/api// with list gives x/api/list: trailing slashes are stripped and one slash is
        // inserted.
        return base.replaceAll("/+$", "") + (api.startsWith("/") ? api : "/" + api);
    }

    private static void deliver(ApiCall apiCall, Object callback, BaseTask<?> task, int code, boolean success, RT<?> rt, Object[] args) {
        // Handlers therefore only ever run on the main thread, never inside createTask.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the post runs, so a late cancel still drops the result.
            if (apiCall.isCanceled()) return;
            XSBCoreApplication app = XSBCoreApplication.getInstance();
            // isFromCache is always false here; a true answer from the app stops dispatch.
            if (app != null && app.isInterceptResponse(task, callback, code, success, false, args)) return;
            dispatch(callback, success, code, rt, args);
        });
    }

    private static void dispatch(Object callback, boolean success, int code, RT<?> rt, Object[] args) {
        Set<String> called = new HashSet<>();
        // Searches the class and its superclasses, private methods too, but not interfaces or
        // Object.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                MvpNetResult result = m.getAnnotation(MvpNetResult.class);
                if (result == null || result.isSuccess() != success || result.netRequestCode() != code
                        || !called.add(m.getName() + Arrays.toString(m.getParameterTypes()))) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                Object[] in = new Object[types.length];
                // Parameters are filled by position: (String, int) given [msg, 500, extra] gets
                // msg and 500; missing arguments stay null.
                System.arraycopy(args, 0, in, 0, Math.min(types.length, args.length));
                if (success && types.length > 0) in[0] = fit(types[0], args[0], rt);
                try {
                    // Needed for private handlers and for anonymous classes like createTask's.
                    m.setAccessible(true);
                    m.invoke(callback, in);
                } catch (InvocationTargetException e) {
                    // Handler exceptions are rethrown on the main thread, with checked ones
                    // wrapped.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The data when the handler takes it; else the envelope (e.g. for a BaseResponse handler); else the data as the handler's bean. */
    private static Object fit(Class<?> type, Object data, RT<?> rt) {
        // With no data, an envelope-typed handler gets rt and any other handler gets null.
        if (data == null) return type != Object.class && type.isInstance(rt) ? rt : null;
        // A primitive parameter takes the value as is, left for invoke to unbox.
        if (type.isInstance(data) || type.isPrimitive()) return data;
        if (type.isInstance(rt)) return rt;
        // For example, a JSONObject from a raw RT reply becomes the handler's bean.
        return TypeUtils.castToJavaBean(data, type);
    }
}
