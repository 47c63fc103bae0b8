package com.pribevan.mvp.netcallback;

import com.pribevan.xsb_core_net.NetGoCallBack;

/**
 * A screen's network callback; its results go to its @MvpNetResult methods.
 */
public interface NetCallBack extends NetGoCallBack {
}
