// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): the overlay shown when the card
// is not recognised; its button hands over to the action listener.
package com.dtf.face.ocr.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pribevan.xsb_main.R;

public class OcrIdentityErrorOverlay extends LinearLayout {

    public interface ActionListener {
        void onAction();
    }

    private ActionListener listener;

    public OcrIdentityErrorOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.dtf_identity_error_action).setOnClickListener(v -> {
            if (listener != null) listener.onAction();
        });
    }
}
