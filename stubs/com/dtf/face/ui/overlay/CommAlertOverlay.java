// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): its confirmation overlay; either
// button hides it and tells the listener.
package com.dtf.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribevan.xsb_main.R;

public class CommAlertOverlay extends LinearLayout {

    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    private CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.dtf_alert_cancel).setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) listener.onCancel();
        });
        findViewById(R.id.dtf_alert_confirm).setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) listener.onConfirm();
        });
    }
}
