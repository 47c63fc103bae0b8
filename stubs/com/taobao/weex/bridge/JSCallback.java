// Stand-in for Weex's JSCallback (uni-MP runtime): hands a module's answer back to the mini-program.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);

    /** Answers and stays usable for later answers. */
    void invokeAndKeepAlive(Object data);
}
