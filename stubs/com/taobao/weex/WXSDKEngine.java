// Stand-in for Weex's WXSDKEngine (uni-MP runtime): keeps the registered native modules and
// components by name, and calls their methods as the JS bridge would: a module method marked
// @JSMethod (a component's @UniJSMethod / @UniComponentProp) by name, with its arguments as a JSON
// array. JSCallback parameters take the given callbacks in order, the others the JSON values in order.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> sModules = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new ConcurrentHashMap<>();

    /** A module that is told when its page goes away. */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        return registerModule(name, moduleClass, false);
    }

    /** false for a missing name or class; WXException for a class the runtime cannot make. */
    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass, boolean global) throws WXException {
        if (name == null || moduleClass == null) {
            return false;
        }
        try {
            if (Modifier.isAbstract(moduleClass.getModifiers())) {
                throw new NoSuchMethodException("abstract");
            }
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new WXException(moduleClass.getName() + " cannot be made as a module: " + e.getMessage());
        }
        // The global flag is ignored here, and only the class is kept. Weex itself, when global is
        // set, builds one module instance at registration and shares it across pages.
        sModules.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            return false;
        }
        try {
            if (Modifier.isAbstract(componentClass.getModifiers())) {
                throw new NoSuchMethodException("abstract");
            }
            componentClass.getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class, BasicComponentData.class);
        } catch (NoSuchMethodException e) {
            throw new WXException(componentClass.getName() + " cannot be made as a component: " + e.getMessage());
        }
        sComponents.put(type, componentClass);
        return true;
    }

    static Class<? extends WXModule> moduleClass(String name) {
        return sModules.get(name);
    }

    /** Makes a component of a registered type, as a page holding one would. */
    public static WXComponent<?> newComponent(String type, WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws WXException {
        Class<? extends WXComponent> componentClass = sComponents.get(type);
        if (componentClass == null) {
            throw new WXException("component not registered: " + type);
        }
        try {
            return componentClass.getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class, BasicComponentData.class)
                    .newInstance(instance, parent, false, data);
        } catch (ReflectiveOperationException e) {
            throw new WXException(type + ": " + e);
        }
    }

    /** Calls a method of the page's module of that name; returns what the method returns. */
    public static Object callModuleMethod(WXSDKInstance instance, String module, String method, String jsonArgs, JSCallback... callbacks) throws WXException {
        return call(instance.module(module), method, null, jsonArgs, callbacks);
    }

    /** Calls a component's @UniJSMethod method. */
    public static Object callComponentMethod(WXComponent<?> component, String method, String jsonArgs, JSCallback... callbacks) throws WXException {
        return call(component, method, null, jsonArgs, callbacks);
    }

    /** Sets a component's property (its @UniComponentProp method of that name). */
    public static void setComponentProp(WXComponent<?> component, String prop, Object value) throws WXException {
        call(component, null, prop, JSON.toJSONString(new Object[] {value}));
    }

    private static Object call(final Object target, String name, String prop, String jsonArgs, JSCallback... callbacks) throws WXException {
        final Method method = find(target.getClass(), name, prop);
        if (method == null) {
            throw new WXException("no " + (name != null ? "method " + name : "prop " + prop) + " in " + target.getClass().getName());
        }
        JSONArray args = jsonArgs == null || jsonArgs.isEmpty() ? new JSONArray() : JSON.parseArray(jsonArgs);
        Type[] types = method.getGenericParameterTypes();
        final Object[] values = new Object[types.length];
        int arg = 0;
        int callback = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == JSCallback.class) {
                values[i] = callback < callbacks.length ? callbacks[callback++] : null;
            } else {
                values[i] = TypeUtils.cast(arg < args.size() ? args.get(arg++) : null, types[i], ParserConfig.getGlobalInstance());
            }
        }
        FutureTask<Object> task = new FutureTask<>(() -> method.invoke(target, values));
        JSMethod jsMethod = method.getAnnotation(JSMethod.class);
        UniJSMethod uniMethod = method.getAnnotation(UniJSMethod.class);
        boolean uiThread = jsMethod != null ? jsMethod.uiThread() : uniMethod == null || uniMethod.uiThread();
        if (uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
        try {
            return task.get();
        } catch (InterruptedException e) {
            throw new WXException(e.toString());
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new WXException(String.valueOf(cause));
        }
    }

    /** The most derived public method of that name marked for the bridge (or the prop's setter). */
    private static Method find(Class<?> type, String name, String prop) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!Modifier.isPublic(method.getModifiers())) {
                    continue;
                }
                UniComponentProp propOf = method.getAnnotation(UniComponentProp.class);
                boolean marked = method.isAnnotationPresent(JSMethod.class) || method.isAnnotationPresent(UniJSMethod.class);
                if (name != null ? marked && method.getName().equals(name) : propOf != null && propOf.name().equals(prop)) {
                    return method;
                }
            }
        }
        return null;
    }
}
