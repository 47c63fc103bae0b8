/*
 * Shows a list of colour names for a non-empty selection. The pick removes every
 * ForegroundColorSpan from that range, then adds the picked colour, except for the first entry.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.tormenix.xsb_richEditText.AREditText;

/**
 * Colours the selected text with a colour picked from a list (黑色 takes the colour off).
 */
public class ARE_ToolItem_FontColor extends ARE_ABS_ToolItem {
    /**
     * NAMES and COLORS are parallel by index. Index 0 only removes colour, so its value is never
     * parsed.
     */
    private static final String[] NAMES = {"黑色", "红色", "橙色", "绿色", "蓝色", "紫色"};
    private static final String[] COLORS = {"#222222", "#E53935", "#FB8C00", "#43A047", "#1E88E5", "#8E24AA"};

    public ARE_ToolItem_FontColor() {
        super("A");
    }

    @Override
    protected void onClick(Context context) {
        AREditText editor = editor();
        if (editor == null || editor.getSelectionStart() >= editor.getSelectionEnd()) return;
        // The range is captured before the dialog opens, so the pick applies to it even if the
        // selection moves in the meantime.
        int start = editor.getSelectionStart(), end = editor.getSelectionEnd();
        new AlertDialog.Builder(context).setItems(NAMES, (dialog, which) -> {
            Editable text = editor.getEditableText();
            clear(text, ForegroundColorSpan.class, start, end, old -> new ForegroundColorSpan(old.getForegroundColor()));
            // which is the tapped index: 2 gives "#FB8C00", and 0 leaves the text with no colour
            // span.
            if (which > 0) text.setSpan(new ForegroundColorSpan(Color.parseColor(COLORS[which])), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }).show();
    }
}
