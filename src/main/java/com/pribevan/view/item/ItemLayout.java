package com.pribevan.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a settings-like list (an icon, a label and what it leads to, laid out by its children).
 */
public class ItemLayout extends LinearLayout {
    public ItemLayout(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor, and the children come from the layout.
     */
    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
