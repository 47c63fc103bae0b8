// Stand-in for Weex's WXException (uni-MP runtime): a module or component could not be registered.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
