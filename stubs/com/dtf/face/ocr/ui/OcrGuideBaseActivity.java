// Stand-in for the Alibaba face/OCR SDK (com.dtf.face, not served): its OCR guide screen. It sets the
// app's elnedor listeners on its exit control and overlays, and finishes with the SDK's result code
// (extra EXTRA_ERROR_CODE). The recognition engine is not here: onNetError/onIdentityError are where
// its failures arrive.
package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dtf.face.ToygerConst;
import com.dtf.face.ocr.ui.overlay.OcrIdentityErrorOverlay;
import com.dtf.face.ocr.ui.overlay.OcrIdentityNetErrorOverlay;
import com.dtf.face.ui.overlay.CommAlertOverlay;
import com.pribevan.xsb_main.R;

import elnedor.OcrGuideExitClickListener;
import elnedor.OcrIdentityErrorListener;
import elnedor.OcrNetErrorCancelListener;

public class OcrGuideBaseActivity extends Activity {

    public static final String EXTRA_ERROR_CODE = "errorCode";

    private CommAlertOverlay alertOverlay;
    private OcrIdentityErrorOverlay identityErrorOverlay;
    private OcrIdentityNetErrorOverlay netErrorOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_ocr_guide);
        alertOverlay = findViewById(R.id.dtf_alert_overlay);
        identityErrorOverlay = findViewById(R.id.dtf_identity_error_overlay);
        netErrorOverlay = findViewById(R.id.dtf_net_error_overlay);
        findViewById(R.id.dtf_ocr_exit).setOnClickListener(new OcrGuideExitClickListener(this));
        identityErrorOverlay.setActionListener(new OcrIdentityErrorListener(this));
    }

    public void showAlertOverlay(boolean show, CommAlertOverlay.CommAlertOverlayListener listener) {
        alertOverlay.setCommAlertOverlayListener(listener);
        alertOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onExitConfirm() {
        finishWithError(ToygerConst.ZcodeConstants.USER_CANCEL_CODE);
    }

    public void finishWithError(String code) {
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR_CODE, code));
        finish();
    }

    public void onNetError(String code) {
        netErrorOverlay.setCancelListener(new OcrNetErrorCancelListener(this, code));
        netErrorOverlay.setVisibility(View.VISIBLE);
    }

    public void onIdentityError() {
        identityErrorOverlay.setVisibility(View.VISIBLE);
    }
}
