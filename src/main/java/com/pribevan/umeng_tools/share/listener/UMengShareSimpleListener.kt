package com.pribevan.umeng_tools.share.listener

import com.pribevan.umeng_tools.common.PlatformType

/** The course of a share: started, done, failed (each optional). */
open class UMengShareSimpleListener {
    /**
     * Empty bodies, so a subclass overrides only the events it needs.
     */
    open fun onStart(platformType: PlatformType?) {}
    open fun onResult(platformType: PlatformType?) {}
    open fun onError(platformType: PlatformType?, errorMsg: String?) {}
}
