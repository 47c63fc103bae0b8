package com.pribevan.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A full-area loading state: a spinner with a message while loading, gone after.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val textView = TextView(context)
    private val progressBar = ProgressBar(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar)
        addView(textView)
        // Hidden until startLoading, so it takes no space in the layout.
        visibility = GONE
    }

    fun startLoading(text: String?) {
        textView.text = text
        progressBar.visibility = VISIBLE
        visibility = VISIBLE
    }

    /** The error state: the message without the spinner. */
    fun showError(text: String?) {
        // startLoading sets the text and shows the view, then only the spinner is hidden again.
        startLoading(text)
        progressBar.visibility = GONE
    }

    fun stopLoading() {
        visibility = GONE
    }
}
