// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): the overlay shown when the OCR
// request fails; its cancel button hands over to the cancel listener.
package com.dtf.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribevan.xsb_main.R;

public class OcrIdentityNetErrorOverlay extends LinearLayout {

    public interface CancelListener {
        void onCancel();
    }

    private CancelListener listener;

    public OcrIdentityNetErrorOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCancelListener(CancelListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.dtf_net_error_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
    }
}
