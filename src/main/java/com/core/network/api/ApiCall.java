/*
 * Wraps an OkHttp Call with a volatile flag that cancel sets before cancelling the call, so other
 * threads see it.
 */
package com.core.network.api;

import okhttp3.Call;

/**
 * A started task; cancel() drops its result.
 */
public class ApiCall {
    private final Call call;
    private volatile boolean canceled;

    public ApiCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        canceled = true;
        call.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }
}
