// Stand-in for Weex's JSMethod (uni-MP runtime): marks a module method the mini-program may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    /** true: the bridge runs the method on the main thread. */
    boolean uiThread() default true;
}
