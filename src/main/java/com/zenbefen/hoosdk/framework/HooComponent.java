package com.zenbefen.hoosdk.framework;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * A native view a Hoo mini-program page can hold; registered with {@link HooSDK#registerComponent}.
 */
public abstract class HooComponent<T extends View> extends WXComponent<T> {

    /**
     * Weex builds registered components through this constructor, so subclasses keep this
     * signature.
     */
    public HooComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }
}
