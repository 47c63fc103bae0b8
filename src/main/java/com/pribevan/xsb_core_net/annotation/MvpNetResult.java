package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a network result handler of a callback passed to CreateTaskFactory.createTask.
 * Success handlers take (data, extra args...), failure handlers (message, code, extra args...);
 * only handlers whose netRequestCode equals the task's request code are called.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MvpNetResult {
    /**
     * false marks a failure handler, called with (message, code, extra args…).
     */
    boolean isSuccess() default true;

    /**
     * Compared with the code given to createTask. The default 0 matches the createTask overload
     * that takes only a success function.
     */
    int netRequestCode() default 0;
}
