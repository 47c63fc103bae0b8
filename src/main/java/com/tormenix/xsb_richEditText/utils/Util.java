package com.tormenix.xsb_richEditText.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tormenix.xsb_richEditTex.R;

import java.util.Locale;

/**
 * The forum editor's helpers: keyboard, progress text and the confirm dialog.
 */
public class Util {

    /** Hides the keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        // A null activity, or one with no focused view, does nothing.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) hide(focus);
    }

    /** The upload progress text: "正在上传 current/total", or "正在发布..." once nothing is left to upload. */
    public static String uploadProgressText(int current, int total) {
        // current is capped at total: (5, 3) gives "正在上传 3/3". The fixed locale keeps %d from
        // following the device's digit style.
        return total <= 0 ? "正在发布..." : String.format(Locale.CHINA, "正在上传 %d/%d", Math.min(current, total), total);
    }

    /** Hides the keyboard that editText brought up. */
    public static void hideKeyboard(EditText editText, Activity activity) {
        // With no editText, it falls back to the activity's focused view.
        if (editText != null) hide(editText);
        else hideKeyboard(activity);
    }

    /** Shows the keyboard for the view that just took focus. */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static void hide(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks msg with a cancel and an OK button (R.id.rt_ok; texts default to 取消 and 确定); either
     * closes the dialog and hands its button to listener.
     */
    public static Dialog showConfirmDialog(Activity activity, View.OnClickListener listener, String msg, String cancelText, String okText) {
        // For a missing or finishing activity it shows nothing and returns null, so callers check
        // for null.
        if (activity == null || activity.isFinishing()) return null;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.are_dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(msg);
        TextView cancel = dialog.findViewById(R.id.rt_cancel);
        TextView ok = dialog.findViewById(R.id.rt_ok);
        if (!TextUtils.isEmpty(cancelText)) cancel.setText(cancelText);
        if (!TextUtils.isEmpty(okText)) ok.setText(okText);
        // Both buttons share this listener. The dialog closes first, then listener tells OK from
        // cancel by the view's id. Closing with back or an outside touch calls no listener.
        View.OnClickListener click = v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        };
        cancel.setOnClickListener(click);
        ok.setOnClickListener(click);
        dialog.show();
        return dialog;
    }
}
