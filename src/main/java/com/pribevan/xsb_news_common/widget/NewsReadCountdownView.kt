/*
 * setCountdownTime stores the seconds and shows them. startCountdown then posts a tick each second
 * that lowers the count and posts itself again until it reaches 0. Detaching drops the pending
 * tick.
 */
package com.pribevan.xsb_news_common.widget

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The reading countdown in a corner of a detail screen: "阅读 Ns" counting down each second, then
 * "阅读完成".
 */
class NewsReadCountdownView(context: Context) : AppCompatTextView(context) {
    private var left = 0
    private val tick = object : Runnable {
        override fun run() {
            left--
            show()
            if (left > 0) postDelayed(this, 1000)
        }
    }

    init {
        gravity = Gravity.CENTER
    }

    fun setCountdownTime(seconds: Int) {
        left = seconds
        show()
    }

    fun startCountdown() {
        // Removing first keeps a second start from running two ticks at once. For example, 3 shows
        // "阅读 3s", then ticks show 2s, then 1s, then "阅读完成".
        removeCallbacks(tick)
        if (left > 0) postDelayed(tick, 1000)
    }

    private fun show() {
        text = if (left > 0) "阅读 ${left}s" else "阅读完成"
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
