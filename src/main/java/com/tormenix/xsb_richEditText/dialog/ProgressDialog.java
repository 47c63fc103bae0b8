/*
 * Builds its view in code and keeps the text in a field, so the text can be set before or after
 * the view exists.
 */
package com.tormenix.xsb_richEditText.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A spinner with a line of text (e.g. the upload progress) that the user cannot dismiss.
 */
public class ProgressDialog extends DialogFragment {
    private String text;
    private TextView textView;

    public ProgressDialog() {
        // Set in the constructor so back presses and outside taps do not dismiss it.
        setCancelable(false);
    }

    /** The text shown when the dialog opens. */
    public void setLoadTextInit(String text) {
        this.text = text;
    }

    /**
     * Updates the visible line when the view exists; otherwise it only stores the text for the
     * next onCreateView.
     */
    public void setLoadText(String text) {
        this.text = text;
        if (textView != null) textView.setText(text);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24dp in pixels: at a density of 2.0 this is 48.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(inflater.getContext()));
        textView = new TextView(inflater.getContext());
        textView.setText(text);
        root.addView(textView);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Once the reference is dropped, setLoadText after the view is gone only stores the text.
        textView = null;
        super.onDestroyView();
    }
}
