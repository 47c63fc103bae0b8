package com.pribevan.xsb_core_net;

/**
 * A callback of CreateTaskFactory.createTask; its results go to its @MvpNetResult methods.
 */
public interface NetGoCallBack {
}
