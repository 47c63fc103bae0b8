/*
 * Cancel handler for the OCR network-error overlay. On cancel it logs an info event, then ends the
 * guide activity with an error code chosen from the one it was built with.
 */
package elnedor;

import com.dtf.face.ToygerConst;
import com.dtf.face.log.RecordLevel;
import com.dtf.face.log.RecordService;
import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ocr.ui.overlay.OcrIdentityNetErrorOverlay;

public class OcrNetErrorCancelListener implements OcrIdentityNetErrorOverlay.CancelListener{

    public final OcrGuideBaseActivity activity;

    /**
     * Compared on cancel to choose which of two codes is reported; may be null.
     */
    public final String errorCode;

    public OcrNetErrorCancelListener(OcrGuideBaseActivity activity, String errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ocrNetError", "status", "user cancel on net error");
        // Keeps the network error code only when the stored code equals it; any other value, null
        // included, maps to the user-cancel code, and calling equals on the constant keeps a null
        // code from throwing.
        activity.finishWithError(ToygerConst.ZcodeConstants.NET_ERROR_CODE.equals(errorCode) ? ToygerConst.ZcodeConstants.NET_ERROR_CODE : ToygerConst.ZcodeConstants.USER_CANCEL_CODE);
    }
}
