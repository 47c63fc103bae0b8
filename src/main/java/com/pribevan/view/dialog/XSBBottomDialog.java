package com.pribevan.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A sheet of actions from the bottom of the screen, one row per title and a 取消 row that closes
 * it. A tapped action goes to the listener, which decides whether the sheet closes.
 */
public class XSBBottomDialog extends BottomSheetDialog {
    public interface OnItemClickListener {
        void onItemClick(View view, String title, int position, XSBBottomDialog dialog);
    }

    private XSBBottomDialog(Activity activity) {
        super(activity);
    }

    public static XSBBottomDialog createNewDialog(Activity activity, OnItemClickListener listener, String[] titles) {
        XSBBottomDialog dialog = new XSBBottomDialog(activity);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        // Runs one past titles.length. The extra last row is 取消.
        for (int i = 0; i <= titles.length; i++) {
            TextView row = new TextView(activity);
            // 16dp of padding, which is 48 px at density 3.
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(16);
            row.setTextColor(Color.parseColor(i < titles.length ? "#222222" : "#9CA1A7"));
            row.setText(i < titles.length ? titles[i] : "取消");
            // Fixed copy of i for the click lambda.
            int position = i;
            row.setOnClickListener(v -> {
                // An action row never closes the sheet here, so the listener must call dismiss.
                // With a null listener, action rows do nothing.
                if (position == titles.length) dialog.dismiss();
                else if (listener != null) listener.onItemClick(v, titles[position], position, dialog);
            });
            sheet.addView(row);
        }
        dialog.setContentView(sheet);
        return dialog;
    }
}
