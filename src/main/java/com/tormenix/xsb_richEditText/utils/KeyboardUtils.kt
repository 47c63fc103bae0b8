/*
 * Reads and listens to soft keyboard visibility using window insets and the ImmersionBar library.
 * isKeyboardVisible finds the window behind a fragment and asks its root view's insets whether the
 * IME type is visible. It returns null when there is no fragment, window or insets.
 * setOnKeyboardListener turns on ImmersionBar keyboard handling for an activity and passes on each
 * visibility and height change.
 */
package com.tormenix.xsb_richEditText.utils

import android.app.Activity
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar

object KeyboardUtils {

    // 键盘
    private val KEYBOARD = WindowInsetsCompat.Type.ime()

    // 导航栏
    private val NAVIGATION_BAR = WindowInsetsCompat.Type.navigationBars()

    /**
     * Fragment是否显示键盘
     * @param isEmbeddedFragment 是否是嵌入到Fragment中的Fragment
     */
    fun isKeyboardVisible(fragment: Fragment?, isEmbeddedFragment: Boolean = false): Boolean? {
        // For an embedded fragment the parent is checked instead. A DialogFragment's own dialog
        // window is used rather than the activity's window.
        var hostFragment = fragment
        if (isEmbeddedFragment) {
            hostFragment = hostFragment?.parentFragment
        }
        val window = when (hostFragment) {
            is DialogFragment -> hostFragment.dialog?.window
            null -> null
            else -> hostFragment.activity?.window
        }
        return window?.decorView?.rootView?.let { view ->
            ViewCompat.getRootWindowInsets(view)
        }?.isVisible(KEYBOARD)
    }


    /**
     * Activity 监听键盘改变
     * @param onKeyboardVisibilityListener keyboardVisible 键盘是否显示，keyboardHeight 键盘高度
     */
    fun setOnKeyboardListener(
        activity: Activity?,
        removeAble:Boolean = true,
        onKeyboardVisibilityListener: ((keyboardVisible: Boolean, keyboardHeight: Int) -> Unit)?
    ) {
        activity?.let {
            // Turns on pan adjustment with the keyboard shown at start. With a null activity
            // nothing is registered.
            ImmersionBar.with(activity).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE).setOnKeyboardListener { keyboardVisible, height ->
                onKeyboardVisibilityListener?.invoke(keyboardVisible, height)
            }.init()
        }
    }

}
