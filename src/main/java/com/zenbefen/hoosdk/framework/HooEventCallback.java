package com.zenbefen.hoosdk.framework;

/**
 * Receives an event a running Hoo mini-program sends to the host; the callback answers it.
 */
public interface HooEventCallback {

    /**
     * appId names the sending mini-program; answer through callback.invoke.
     */
    void onHooEventReceive(String appId, String event, Object data, HooJsCallback callback);
}
