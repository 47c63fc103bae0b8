/*
 * Click handler that, when its view is tapped, asks the OCR guide activity to show an alert
 * overlay. It then calls the activity's exit-confirm step only if the user confirms.
 */
package elnedor;

import android.view.View;

import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.dtf.face.ui.overlay.CommAlertOverlay;

public class OcrGuideExitClickListener implements View.OnClickListener{

    public final OcrGuideBaseActivity activity;

    public OcrGuideExitClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAlertOverlay(true, new CommAlertOverlay.CommAlertOverlayListener() {
            // Cancelling leaves the activity and its flow untouched.
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                activity.onExitConfirm();
            }
        });
    }
}
