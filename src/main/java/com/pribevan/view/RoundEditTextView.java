/*
 * An AppCompat text field adding no behaviour of its own; layout inflation goes through the
 * two-argument constructor.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field.
 */
public class RoundEditTextView extends AppCompatEditText {
    public RoundEditTextView(Context context) {
        super(context);
    }

    public RoundEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
