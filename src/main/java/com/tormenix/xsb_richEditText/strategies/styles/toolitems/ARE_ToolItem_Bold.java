/*
 * Toggles bold on the selection. It checks whether a single bold StyleSpan covers the whole range,
 * takes every StyleSpan off the range, and adds a fresh bold span unless it was covered.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.tormenix.xsb_richEditText.AREditText;

/**
 * Makes the selected text bold, or plain again when all of it is bold already.
 */
public class ARE_ToolItem_Bold extends ARE_ABS_ToolItem {
    public ARE_ToolItem_Bold() {
        super("B");
    }

    @Override
    protected void onClick(Context context) {
        AREditText editor = editor();
        // With no editor or an empty selection, the click does nothing.
        if (editor == null || editor.getSelectionStart() >= editor.getSelectionEnd()) return;
        Editable text = editor.getEditableText();
        int start = editor.getSelectionStart(), end = editor.getSelectionEnd();
        boolean allBold = false;
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            // Only one bold span over all of [start, end) counts. With bold on [0,3) and [3,6) and
            // a selection of [1,5), allBold stays false, so the range is made bold.
            if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) allBold = true;
        }
        // Every StyleSpan in the range is removed, italic ones included.
        clear(text, StyleSpan.class, start, end, old -> new StyleSpan(old.getStyle()));
        if (!allBold) text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
