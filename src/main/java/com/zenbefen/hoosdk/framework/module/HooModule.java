package com.zenbefen.hoosdk.framework.module;

import com.taobao.weex.common.WXModule;

/**
 * Base of the host modules a Hoo mini-program calls (see HooSDK.initialize's module list).
 */
public abstract class HooModule extends WXModule {
}
