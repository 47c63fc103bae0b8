package com.zenbefen.hoosdk.framework;

/**
 * Answers an event of the mini-program.
 */
public interface HooJsCallback {

    /**
     * data is the answer handed back to the mini-program for its event.
     */
    void invoke(Object data);
}
