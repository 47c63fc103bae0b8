/*
 * Holds preference keys and defaults for forum publishing, plus helpers built around a drawer and
 * stored settings. getVideoLength fetches tenant settings and writes them into SPUtil_MMKV
 * storage, and also sets the in-memory image-compression flags. showTopic later reads one of those
 * stored values back. The drawer helpers attach lambda listeners and use reflection to widen the
 * right drawer's drag edge. operateImgTvTopicTag switches a view between normal colour and
 * grayscale.
 */
package com.tormenix.xsb_richEditText

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.mvp.utils.img_zip_boolean
import com.pribevan.mvp.utils.img_zip_flag
import com.pribevan.utils.DensityUtil

/**
 * 常量定义
 */
const val CHOOSE_TEXT = "选择"
const val FORUM_DEFAULT_SHARE_TITLE = "forum_default_share_title"
const val FORUM_NEWS_LIST_SHOW_TYPE = "viewNumTypesKey"
const val FORUM_PUBLISH_NEED_TOPIC = "showTopicKey"
const val FORUM_VIDEO_LENGTH_DEFAULT = 600
const val FORUM_VIDEO_LENGTH_KEY = "FORUM_VIDEO_LENGTH_KEY"
const val FORUM_openForumReporter = "openForumReporterKey"

/**
 * 扩展函数，抽屉监听增加简单监听
 */
fun DrawerLayout.addSimpleDrawerListener(
        onDrawerSlide: (drawerView: View, slideOffset: Float) -> Unit = { _, _ -> },
        onDrawerOpened: (drawerView: View) -> Unit = { },
        onDrawerClosed: (drawerView: View) -> Unit = { },
        onDrawerStateChanged: (newState: Int) -> Unit = { }
): DrawerLayout.DrawerListener {
    // Each override only forwards to the matching lambda, and every lambda defaults to a no-op, so
    // callers pass just the callbacks they need.
    val drawerViewListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            onDrawerSlide.invoke(drawerView, slideOffset)
        }

        override fun onDrawerOpened(drawerView: View) {
            onDrawerOpened.invoke(drawerView)
        }

        override fun onDrawerClosed(drawerView: View) {
            onDrawerClosed.invoke(drawerView)
        }

        override fun onDrawerStateChanged(newState: Int) {
            onDrawerStateChanged.invoke(newState)
        }
    }
    // The listener is registered here and also returned, so the caller can later pass it to
    // removeDrawerListener.
    addDrawerListener(drawerViewListener)
    return drawerViewListener
}

/**
 * 获取视频长度的限制
 */
fun getVideoLength() {
    // Only successGet is supplied, so a failed request falls to getNet's no-op default and leaves
    // every stored value as it was.
    getNet(NetApiInstance.netApi.tenantInfo,
            successGet = {
                it?.run {
                    //视频选择长度
                    SPUtil_MMKV.get().put(FORUM_VIDEO_LENGTH_KEY, videoLength)
                    // The share title is overwritten only when non-empty, so a null or empty name
                    // keeps whatever value was stored before.
                    if (!frontName.isNullOrEmpty()) {
                        SPUtil_MMKV.get().put(FORUM_DEFAULT_SHARE_TITLE, frontName)
                    }
                    // A topic name is stored with CHOOSE_TEXT in front of it; when there is none,
                    // the key is removed so old text is not read back.
                    if (!originalSubjectName.isNullOrEmpty()) {
                        SPUtil_MMKV.get().put("forum_oldSelectTopicText", CHOOSE_TEXT + originalSubjectName)
                    } else {
                        SPUtil_MMKV.get().remove("forum_oldSelectTopicText")
                    }

                    SPUtil_MMKV.get().put("forum_oldSelectTopicIconNormal", originalSubjectIcon)
                    // Only imageCompression == 1 turns compression on; any other value, including
                    // null, gives false in both the in-memory flag and storage.
                    img_zip_boolean = imageCompression == 1
                    img_zip_flag = 1
                    SPUtil_MMKV.get().put("forum_img_zip", imageCompression == 1)

                    SPUtil_MMKV.get().put(FORUM_PUBLISH_NEED_TOPIC, showTopic)
                    SPUtil_MMKV.get().put(FORUM_openForumReporter, showReporter == 1)

                    // A null viewNumTypes removes the key rather than storing null, so readers
                    // fall back to their own default.
                    if (viewNumTypes != null) {
                        SPUtil_MMKV.get().put(FORUM_NEWS_LIST_SHOW_TYPE, viewNumTypes)
                    } else {
                        SPUtil_MMKV.get().remove(FORUM_NEWS_LIST_SHOW_TYPE)
                    }
                }
            }
    )
}

/**
 * 操作图文发布选择话题时，对话题的选中和未选中状态操作
 */
fun operateImgTvTopicTag(select: Boolean, imageView: View) {
    // Selected views drop the layer and its paint, which restores normal drawing. Unselected views
    // render through a hardware layer whose paint has zero saturation, so they appear grayscale.
    if (select) {
        imageView.setLayerType(View.LAYER_TYPE_NONE, null)
    } else {
        val paint = Paint()
        val matrix = ColorMatrix()
        //setSaturation(s)方法的参数0表示完全灰色，1表示图片原图
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        paint.colorFilter = filter
        // 第二个参数是个画笔，paint主要用来控制图片的色调，饱和度，亮度，透明度
        imageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}

/**
 * 设置DrawerLayout右侧抽屉边缘可滑动比例
 * @param displayWidthPercentage 边缘水平方向占屏幕宽度比例,可设置:0f-1f,如:0.15f --> 15%
 */
fun DrawerLayout.setDrawerEdgeSize(displayWidthPercentage: Float) {
    try {
        // Reads private fields of DrawerLayout and its drag helper by name. If a field is not
        // found, the exception is only printed, and any fields already set stay changed.
        var field = this.javaClass.getDeclaredField("mRightDragger")
        field.isAccessible = true
        val mRightDragger = field[this]
        val defaultEdgeSizeField = mRightDragger.javaClass.getDeclaredField("mDefaultEdgeSize")
        defaultEdgeSizeField.isAccessible = true
        val edgeSizeField = mRightDragger.javaClass.getDeclaredField("mEdgeSize")
        edgeSizeField.isAccessible = true
        // The edge is a share of the screen width: for example, 1080 px × 0.15f = 162 px. Both the
        // current edge size and the default edge size get this value.
        val mRightDraggerEdgeSize = (DensityUtil.getScreenWidth(context) * displayWidthPercentage).toInt()
        edgeSizeField.setInt(mRightDragger, mRightDraggerEdgeSize)
        defaultEdgeSizeField.setInt(mRightDragger, mRightDraggerEdgeSize)

        //获取右侧抽屉回调Callback
        field = this.javaClass.getDeclaredField("mRightCallback")
        field.isAccessible = true
        val mRightCallback = field[this] as ViewDragHelper.Callback
        //将Callback的peek任务替换为空操作
        field = mRightCallback.javaClass.getDeclaredField("mPeekRunnable")
        field.isAccessible = true
        // Swapping in an empty runnable means a touch held near the edge no longer makes the
        // drawer peek out.
        field.set(mRightCallback, Runnable {
        })
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}



/**
 * Returns the topic flag that getVideoLength stored, or 0 when nothing is stored under that key.
 */
fun showTopic(): Int {
    return SPUtil_MMKV.get().getInt(FORUM_PUBLISH_NEED_TOPIC, 0)
}
