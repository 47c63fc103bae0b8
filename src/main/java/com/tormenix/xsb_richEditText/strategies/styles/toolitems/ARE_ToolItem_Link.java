/*
 * Shows a dialog with link text and address fields. On OK, the text, or the address if the text is
 * empty, replaces the current selection, carrying a URLSpan to the address.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.tormenix.xsb_richEditText.AREditText;

/**
 * Puts a link (its text, or the address when no text is given) in place of the selection.
 */
public class ARE_ToolItem_Link extends ARE_ABS_ToolItem {
    public ARE_ToolItem_Link() {
        super("链接");
    }

    @Override
    protected void onClick(Context context) {
        AREditText editor = editor();
        if (editor == null) return;
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(context);
        name.setHint("链接文字");
        EditText url = new EditText(context);
        url.setHint("链接地址");
        form.addView(name);
        form.addView(url);
        new AlertDialog.Builder(context).setView(form).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String address = url.getText().toString().trim();
                    // A blank address inserts nothing; the dialog still closes.
                    if (address.isEmpty()) return;
                    // The address is trimmed, but the link text is used as typed.
                    String shown = TextUtils.isEmpty(name.getText()) ? address : name.getText().toString();
                    SpannableString link = new SpannableString(shown);
                    // EXCLUSIVE_EXCLUSIVE: text typed at either edge of the link is not part of
                    // it.
                    link.setSpan(new URLSpan(address), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The selection is read when OK is pressed, not when the dialog opened.
                    int start = Math.max(0, editor.getSelectionStart()), end = Math.max(start, editor.getSelectionEnd());
                    editor.getEditableText().replace(start, end, link);
                }).show();
    }
}
