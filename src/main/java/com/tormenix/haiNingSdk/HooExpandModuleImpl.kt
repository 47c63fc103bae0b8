/*
 * Lets a script page drive the host app: it turns page URIs into native routes, builds signed
 * request headers, and returns app, user, mobile and location data. It also creates home-screen
 * shortcuts. All work goes through the XSBCoreApplication singleton, either as router calls or as
 * numbered doSomething requests. When a call needs login and the user is logged out, the JS
 * callback (and for hmasStateManage the options) is kept in a field, and the login screen opens
 * with a request code. onActivityResult then answers or replays the call for that code. Location
 * works the same way: the stored locationCallback is answered again after the permission result.
 */
package com.tormenix.haiNingSdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.zenbefen.hoosdk.framework.HooExpandModule
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.callBack.IDoSomethingCallBack
import com.pribevan.xsb_core_net.config.MyDeviceInfo
import com.pribevan.mvp.location.LocationUtils
import java.util.UUID
import java.util.concurrent.ExecutionException

class HooExpandModuleImpl : HooExpandModule() {
    companion object {
        private const val TAG = "HaiNingModuleApp"

        /**
         * Looks up the platform's status_bar_height dimen. If the context is null the id becomes
         * -1, and a missing resource gives 0, so both cases fall back to the app's own
         * xsb_view_status_bar_height dimen, truncated to whole pixels.
         */
        fun getStatusBarHeight(context: Context?): Int {
            val resourceId =
                context?.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: -1
            return if (resourceId > 0) {
                context!!.resources
                    .getDimensionPixelSize(resourceId)
            } else {
                XSBCoreApplication.getInstance().resources
                    .getDimension(R.dimen.xsb_view_status_bar_height).toInt()
            }
        }
    }

    @JSMethod(uiThread = false)
    override fun navigateTo(options: JSONObject?, callback: JSCallback?) {
        // The page passes the target in the "uri" key; an empty or missing value makes this call
        // do nothing.
        val url = options?.getString("uri")
        if (TextUtils.isEmpty(url)) return
        // An exact match on "my/Scan" opens the scanner route and stops there.
        if (TextUtils.equals("my/Scan", url)) {
            XSBCoreApplication.getInstance()
                .routerToUrl(XSBCoreApplication.getInstance().getString(R.string.ScannerActivityPath), 0)
            return
        } else if (url?.contains("#") == true) {
            // "news#42" splits into ["news", "42"]. dropLastWhile drops trailing empty pieces, so
            // "news#" leaves one piece and nothing is routed. In "a#b#c" only the first two pieces
            // are used.
            val artFrom = url.split("#".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (artFrom.size > 1) {
                val type = artFrom[0]
                val id = artFrom[1]
                // Each known type appends "?id=" plus the second piece to its route, so "news#42"
                // routes to the news path with "?id=42".
                when (type) {
                    "special" -> {
                        XSBCoreApplication.getInstance().routerToUrl(
                            XSBCoreApplication.getInstance()
                                .getString(R.string.news_type_SUBJECT_Path_new) + "?id=" + id, 0
                        )
                        return
                    }

                    "news" -> {
                        XSBCoreApplication.getInstance().routerToUrl(
                            XSBCoreApplication.getInstance()
                                .getString(R.string.news_type_NEWS_Path) + "?id=" + id, 0
                        )
                        return
                    }

                    "tuji" -> {
                        XSBCoreApplication.getInstance().routerToUrl(
                            XSBCoreApplication.getInstance()
                                .getString(R.string.news_type_ALBUM_Path) + "?id=" + id, 0
                        )
                        return
                    }

                    "vod" -> {
                        XSBCoreApplication.getInstance().routerToUrl(
                            XSBCoreApplication.getInstance()
                                .getString(R.string.news_type_NewsDetailVerticalVideoViewPagerActivity_Path) + "?id=" + id, 0
                        )
                        return
                    }
                }
                // A type with no matching branch, such as "foo#1", routes the whole raw string
                // unchanged.
                XSBCoreApplication.getInstance().routerToUrl(url, 0)
            }
        } else {
            val uri = Uri.parse(url)

            val scheme = uri.scheme
            // A URI without a scheme is treated as a relative path, like "goShare?title=x", whose
            // path is "goShare".
            var isThirdUrl = !TextUtils.isEmpty(scheme)


            //没有scheme 可能是相对路径
            if (!isThirdUrl) {
                val path = uri.path
                if (path != null) {
                    val id = uri.getQueryParameter("id")
                    // The id query value is read here but no branch shown uses it.
                    when (path) {
                        "goShare" -> {
                            var title: String? = ""
                            var content: String? = ""
                            var imgUrl: String? = ""
                            title = uri.getQueryParameter("title")
                            content = uri.getQueryParameter("content")
                            val contentUrl = uri.getQueryParameter("content_url")
                            imgUrl = uri.getQueryParameter("pic_url")
                            val hasPictureShare = uri.getQueryParameter("hasPictureShare")
                            val posterImg = uri.getQueryParameter("poster_img")
                            // Share request 1012 gets the current activity and the query values,
                            // with three null slots. Missing parameters arrive as null, not as the
                            // empty strings set above.
                            XSBCoreApplication.getInstance().doSomething(
                                1012, XSBCoreApplication.getInstance().currentActivity, title, content, contentUrl, null, null, null, imgUrl, posterImg
                            )
                        }

                        "goComment" -> {
                        }
                    }
                }


                return
            }

            //scheme
            val hooAppScheme = XSBCoreApplication.getInstance().getString(R.string.hooappScheme)

            // The scheme is non-null here because empty schemes returned earlier. App-scheme links
            // go to HaiNingModuleApp, and any scheme starting with "http" (so https too) opens
            // through the router.
            if (scheme!!.startsWith(hooAppScheme)) {
                HaiNingModuleApp.openHooApp(url)
            } else if (scheme.startsWith("http")) {
                XSBCoreApplication.getInstance().routerToUrl(url, 0)
            } else {
                // Any other scheme opens only if it starts with an entry from the list stored
                // under the xsb_view_startThirdApp tag. If the tag holds no List, nothing opens.
                val canStart = XSBCoreApplication.getInstance()
                    .getTag(R.id.xsb_view_startThirdApp, false)
                var isCan = false
                if (canStart is List<*>) {
                    for (c in canStart) {
                        if (c != null && scheme.startsWith(c.toString())) {
                            isCan = true
                            break
                        }
                    }

                }
                if (isCan) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // started from the application, not an activity
                    XSBCoreApplication.getInstance().startActivity(intent)
                }
            }
        }
    }

    /**
     * Callbacks and options parked while the login screen is shown; onActivityResult reads them
     * for request codes 1019390 and 1019391.
     */
    var getUserInfoJSCallback: JSCallback? = null
    var hmasStateManageJSCallback: JSCallback? = null
    var hmasStateManageOptions: JSONObject? = null

    @JSMethod(uiThread = false)
    override fun getRequestHeader(): String {
        val jsonObject = JSONObject()
        val sessionId = XSBCoreApplication.getInstance().sessionId
        // Logged-out users get empty strings for the authorization and member id headers, so the
        // header set keeps the same keys.
        jsonObject["Member-User-Authorization"] = if (sessionId == null) "" else sessionId.id

        val account = XSBCoreApplication.getInstance().account
        jsonObject["X-MEMBER-ID"] = if (account == null) "" else account.id

        val deviceId = MyDeviceInfo.getDeviceId()
        jsonObject["X-DEVICE-ID"] = deviceId
        jsonObject["X-APP-ID"] = HaiNingModuleApp.getMId()
        jsonObject["X-API-KEY"] = "465"
        jsonObject["X-COMPANY-ID"] = "465"
        jsonObject["X-DEVICE-TYPE"] = "android"
        // The UUID without dashes is 32 hex characters, so nLen is negative and the nonce becomes
        // its first 9 characters. The padding branch would only run for strings shorter than 9.
        var nonce = UUID.randomUUID().toString().replace("-", "")
        val nLen = 9 - nonce.length
        nonce = if (nLen > 0) nonce + "hKgsA2NsB".substring(0, 9 - nonce.length)
        else nonce.substring(0, 9)
        val timestamp = System.currentTimeMillis() / 1000
        // The timestamp is in seconds, so a 10-digit seconds value plus the 9-character nonce
        // gives a 19-character value. That one value is sent as X-API-TIMESTAMP and is also
        // signed.
        val timeNonce = timestamp.toString() + nonce

        jsonObject["X-API-TIMESTAMP"] = timeNonce
        jsonObject["X-API-VERSION"] = "1.0"
        val signet = getSIGNATURE(timeNonce)
        jsonObject["X-API-SIGNATURE"] = signet
        return jsonObject.toJSONString()
    }

    fun base64_encode(key: String?): String {
        return Base64.encodeToString(key!!.toByteArray(), Base64.NO_WRAP)
    }


    /**
     * The signature is Base64 of the lowercase MD5 hex of "465&", the Base64 key constant, "&1.0&"
     * and the timestamp-nonce. These match the X-API-KEY and X-API-VERSION values sent beside it.
     */
    fun getSIGNATURE(timestamp: String): String {
        val signString =
            "465&" + base64_encode("YOUR_APP_SECRET") + "&1.0&" + timestamp
        return base64_encode(MD5Util.crypt(signString))
    }

    @JSMethod(uiThread = false)
    override fun getAppSystemInfo(): String {
        val jsonObject = JSONObject()
        jsonObject["appid"] = HaiNingModuleApp.getMId()
        jsonObject["system"] = MyDeviceInfo.getOsVersion()
        jsonObject["program_type"] = "android"
        jsonObject["device_token"] = MyDeviceInfo.getDeviceId()
        jsonObject["program_name"] = XSBCoreApplication.getInstance().getString(R.string.app_name)
        jsonObject["companyid"] = "465"
        // The height comes from getStatusBarHeight with the application context, in pixels.
        jsonObject["appStatusBarHeight"] =
            getStatusBarHeight(XSBCoreApplication.getInstance())
        return jsonObject.toJSONString()
    }

    @JSMethod(uiThread = false)
    override fun getMobile(jsCallback: JSCallback?) {
        val isLogin = XSBCoreApplication.getInstance().isLogin
        val jsonObject = JSONObject()
        var mobile: String? = ""
        XSBCoreApplication.getInstance().account?.let {
            mobile = it.mobile
        }
        // A logged-out user gets an empty mobile even when an account object still exists.
        jsonObject["mobile"] = if (isLogin) mobile else ""

        jsCallback?.invoke(jsonObject.toJSONString())
    }

    @JSMethod(uiThread = false)
    override fun getUserInfo(options: JSONObject?, jsCallback: JSCallback?) {
        val loginTag = options?.getString("needlogin")
        // Login is only forced when "needlogin" is exactly "1"; otherwise the current data,
        // possibly all empty strings, is returned at once.
        if (loginTag != null && TextUtils.equals("1", loginTag)) {

            if (!XSBCoreApplication.getInstance().isLogin) {
                // Only one pending callback is kept, so a second call before login finishes
                // replaces the first.
                getUserInfoJSCallback = jsCallback
                XSBCoreApplication.getInstance().routerToUrl(
                    XSBCoreApplication.getInstance()
                        .getString(R.string.loginregister_bridge_path), 1019390
                )
                return
            }
        }

        if (jsCallback != null) {
            val userInfoString = getUserInfoJson().toJSONString()
            jsCallback.invoke(userInfoString)
        }
    }

    /**
     * Every field falls back to "" when there is no account or session, so the page always sees
     * all six keys.
     */
    fun getUserInfoJson(): JSONObject {
        val user = XSBCoreApplication.getInstance().account
        val jsonObject = JSONObject()
        jsonObject["userid"] = user?.id ?: ""
        val id = XSBCoreApplication.getInstance().sessionId?.id ?: ""
        jsonObject["userTokenKey"] = id
        jsonObject["member_name"] = user?.realname ?: ""
        jsonObject["member_nickname"] = user?.nick_name ?: ""
        jsonObject["member_avatar"] = user?.image_url ?: ""
        jsonObject["member_mobile"] = user?.mobile ?: ""
        return jsonObject
    }

    var locationCallback: JSCallback? = null

    @JSMethod(uiThread = false)
    fun getAppLocationInfoCallback(jsCallback: JSCallback?) {
        // The callback is also stored so onRequestPermissionsResult can answer it if location
        // permission still has to be granted. It is cleared as soon as an answer arrives.
        locationCallback = jsCallback
        XSBCoreApplication.getInstance().doSomething(1019, object : IDoSomethingCallBack {
            override fun doCallBack(callBack: String?) {
                Log.e(TAG, "----getAppLocationInfoCallback----->$callBack")
                jsCallback?.invoke(callBack)
                locationCallback = null
            }

        })
    }

    /**
     * {"needlogin":"1","isSubscribed":true,"className":"designerid","methodName":"getIsSubscribed","arguments":{"subscribeID":"73"}}
     *      {"needlogin":"1","className":"designerid","methodName":"setSubscribe","arguments":{"subscribeID":"73","isSubscribed":true}}
     */
    @JSMethod(uiThread = false)
    fun hmasStateManage(options: JSONObject?, jsCallback: JSCallback?) {
        Log.e(TAG, "----hmasStateManage----->${options}")
        // Any call while logged out is deferred. After login, onActivityResult calls this method
        // again with the saved options.
        if (!XSBCoreApplication.getInstance().isLogin) {
            hmasStateManageJSCallback = jsCallback
            hmasStateManageOptions = options
            XSBCoreApplication.getInstance().routerToUrl(
                XSBCoreApplication.getInstance()
                    .getString(R.string.loginregister_bridge_path), 1019391
            )
            return
        }
        val arguments = options?.getJSONObject("arguments")
        val subscribeID = arguments?.getString("subscribeID")
        val methodName = options?.get("methodName")
        when (methodName) {
            "setSubscribe" -> {  //关注或者取消关注
            }

            "getIsSubscribed" -> {  //获取 单个关注状态

            }

            "getIsSubscribedArray" -> {  //获取 多个关注状态

            }
        }
    }

    @JSMethod(uiThread = false)
    fun createShortCut(options: JSONObject?) {
        val activity: Activity? = XSBCoreApplication.getInstance().currentActivity
        if (activity != null && options != null) {
            var bitmap: Bitmap? = null
            val iconUrl = options.getString("iconUrl")
            val outLinkAndroid = options.getString("outLink_android")
            val name = options.getString("name")
            val linkUrl = options.getString("linkUrl")
            // The remote icon is only fetched when an Android outlink is given. submit().get()
            // blocks the calling thread until Glide finishes, which works because the method runs
            // off the UI thread.
            if (!TextUtils.isEmpty(outLinkAndroid)) {
                try {
                    bitmap = Glide.with(activity)
                        .asBitmap()
                        .load(iconUrl)
                        .submit()
                        .get()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            // A failed or skipped download falls back to the bundled shortcut icon.
            if (bitmap == null) bitmap =
                BitmapFactory.decodeResource(activity.resources, R.mipmap.app_logo_uni_short_cut)
            val finalBitmap: Bitmap? = bitmap
            // Shortcut request 1018 is posted to the UI thread with the icon, name and Android
            // outlink; linkUrl is read but not passed on.
            activity.runOnUiThread {
                XSBCoreApplication.getInstance()
                    .doSomething(1018, finalBitmap, name, outLinkAndroid)
            }
        }
    }

    /**
     * Replays happen only if the user is now logged in. A cancelled login leaves the stored
     * callbacks in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (XSBCoreApplication.getInstance().isLogin) {
            if (requestCode == 1019390) {
                getUserInfoJSCallback?.invoke(getUserInfoJson().toJSONString())
                getUserInfoJSCallback = null
            }
            if (requestCode == 1019391) {
                if (hmasStateManageJSCallback != null && hmasStateManageOptions != null) hmasStateManage(
                    hmasStateManageOptions!!, hmasStateManageJSCallback!!
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == LocationUtils.REQUEST_CODE) {
            // An empty grantResults array leaves allGranted true, so the location request is sent
            // again.
            var allGranted = true
            for (grant in grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                }
            }
            if (allGranted) {
                // Repeats location request 1019 and answers the callback stored by
                // getAppLocationInfoCallback, then clears it so it fires only once.
                XSBCoreApplication.getInstance().doSomething(1019, object : IDoSomethingCallBack {
                    override fun doCallBack(callBack: String?) {
                        Log.e(TAG, "-----getAppLocationInfoCallback---->$callBack")
                        locationCallback?.invoke(callBack)
                        locationCallback = null
                    }

                })
            }
        }
    }
}
