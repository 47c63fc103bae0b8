/*
 * Checks each network response to start the SW statistics once through Utils.initSW, or to switch
 * off every analytics service when the second extra argument is 405. Every path returns false.
 */
package com.pribevan.xsb_main

import cn.daily.news.analytics.AnalyticsManager
import com.core.network.BaseTask
import com.pribevan.xsb_statistics.SWUtil

class IsInterceptResponse {

    companion object{
        fun <V> isInterceptResponse(application: XSBApplication?, baseTask: BaseTask<*>?, callback: V, netRequestCode: Int, isSuccess: Boolean, isFromCache: Boolean, vararg args: Any?): Boolean {
            // Cached responses are skipped entirely, so only live network results can start or
            // stop statistics.
            if (!isFromCache){
                if (isSuccess){
                    if (!XSBApplication.initSW){
                        // A null task or api makes the comparison null rather than false, so the
                        // block is skipped; absolute http and https URLs are skipped too.
                        if (baseTask?.api?.startsWith("http") == false){
                            // Precondition: application must be non-null here, since it is
                            // dereferenced with !!.
                            Utils.initSW(application!!, application.channel)
                        }
                    }
                }else{
                    // args[1] must be an Int. For example, args of (msg, 405) disables analytics,
                    // while (msg, "405") or a single argument falls through to initialisation.
                    if(args.size >= 2 && args[1] is Int && args[1] as Int == 405){
                        //停止所有统计服务
                        SWUtil.umengEnable = false
                        SWUtil.sensorsEnable = false
                        SWUtil.sensorsVisualEnable = false
                        AnalyticsManager.sTAConfig?.setEnable(false)
                        AnalyticsManager.sSAConfig?.setEnable(false)
                        AnalyticsManager.sSHWConfig?.setEnable(false)
                        AnalyticsManager.sGSConfig?.setEnable(false)
                        return false
                    }
                    if (!XSBApplication.initSW){
                        if (baseTask?.api?.startsWith("http") == false){
                            Utils.initSW(application!!, application.channel)
                        }
                    }
                }
            }
            return false
        }
    }
}
