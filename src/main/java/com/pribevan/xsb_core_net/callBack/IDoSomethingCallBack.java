package com.pribevan.xsb_core_net.callBack;

/**
 * Hands the answer of an app action (XSBCoreApplication.doSomething) back to whoever asked for it.
 */
public interface IDoSomethingCallBack {
    /**
     * The action's answer as one string; its form is up to the action.
     */
    void doCallBack(String callBack);
}
