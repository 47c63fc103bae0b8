/*
 * Action listener for the OCR identity error overlay that keeps the guide activity but takes no
 * step when the action fires.
 */
package elnedor;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ocr.ui.overlay.OcrIdentityErrorOverlay;

public class OcrIdentityErrorListener implements OcrIdentityErrorOverlay.ActionListener{

    public final OcrGuideBaseActivity activity;

    public OcrIdentityErrorListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
