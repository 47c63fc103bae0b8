/*
 * Robolectric tests that drive the OCR guide screen by clicking its exit button and its error
 * overlays. They check which overlay shows, whether the activity finishes and which error code it
 * finishes with. Each test gets a freshly created activity with its listeners already attached,
 * and ends through finishCode when the screen should close.
 */
package elnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dtf.face.ToygerConst;
import com.dtf.face.ocr.ui.OcrGuideBaseActivity;
import com.pribevan.xsb_main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OcrGuideListenersTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts from its own activity
     * taken through create, start and resume.
     */
    private final OcrGuideBaseActivity activity = Robolectric.setupActivity(OcrGuideBaseActivity.class);

    /**
     * Shared end check: the screen must be finishing with RESULT_CANCELED, and the returned code
     * comes from the EXTRA_ERROR_CODE extra of its result intent.
     */
    private String finishCode() {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra(OcrGuideBaseActivity.EXTRA_ERROR_CODE);
    }

    @Test
    public void exitAsksFirstAndLeavesOnlyOnConfirm() {
        View overlay = activity.findViewById(R.id.dtf_alert_overlay);
        // The exit click only shows the confirmation overlay; nothing finishes yet.
        activity.findViewById(R.id.dtf_ocr_exit).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Either overlay button hides the overlay itself, so cancel leaves it GONE and the
        // activity running.
        activity.findViewById(R.id.dtf_alert_cancel).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(activity.isFinishing());

        // Exit must be clicked again because cancel hid the overlay; confirm then ends the screen
        // with the user-cancel code.
        activity.findViewById(R.id.dtf_ocr_exit).performClick();
        activity.findViewById(R.id.dtf_alert_confirm).performClick();
        assertEquals(ToygerConst.ZcodeConstants.USER_CANCEL_CODE, finishCode());
    }

    @Test
    public void cancelOnANetworkErrorRecordsItAndFinishesWithTheNetErrorCode() {
        // Installs a cancel listener that carries this code and shows the net-error overlay.
        activity.onNetError(ToygerConst.ZcodeConstants.NET_ERROR_CODE);
        activity.findViewById(R.id.dtf_net_error_cancel).performClick();

        assertEquals(ToygerConst.ZcodeConstants.NET_ERROR_CODE, finishCode());
        // ShadowLog captures android.util.Log output, and RecordService writes "name key=value"
        // lines under this tag, so this matches event ocrNetError with its status value.
        assertTrue(ShadowLog.getLogsForTag("RecordService").stream()
                .anyMatch(l -> l.msg.equals("ocrNetError status=user cancel on net error")));
    }

    @Test
    public void cancelOnAnyOtherErrorFinishesAsAUserCancel() {
        // Null stands for any code other than NET_ERROR_CODE, which maps to a user cancel.
        activity.onNetError(null);
        activity.findViewById(R.id.dtf_net_error_cancel).performClick();

        assertEquals(ToygerConst.ZcodeConstants.USER_CANCEL_CODE, finishCode());
    }

    @Test
    public void identityErrorActionLeavesTheScreenAsItIs() {
        activity.onIdentityError();
        activity.findViewById(R.id.dtf_identity_error_action).performClick();

        // The action neither hides the overlay nor finishes the activity.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dtf_identity_error_overlay).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
