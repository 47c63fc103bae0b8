package com.core.network;

import java.lang.reflect.Type;

/**
 * One call of the XSB app server: its api path (relative to the server's base URL, or a full
 * URL), HTTP method, request parameters and the type the reply is read into.
 */
public class BaseTask<T> {
    private final String api;
    private final String method;
    private final Object params;
    private final Type responseType;

    /**
     * All four fields are fixed here. T only types the reply at compile time; responseType is what
     * the reply is actually read into.
     */
    public BaseTask(String api, String method, Object params, Type responseType) {
        this.api = api;
        this.method = method;
        this.params = params;
        this.responseType = responseType;
    }

    public String getApi() {
        return api;
    }

    public String getMethod() {
        return method;
    }

    public Object getParams() {
        return params;
    }

    public Type getResponseType() {
        return responseType;
    }
}
