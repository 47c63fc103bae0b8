/*
 * Opens EmptyPayActivity through its WeChat and Alipay pay routes and checks what it does with the
 * order extras. For WeChat, that means which PayReq fields it sends, how it finishes with the
 * answer passed back through WXPayEntryActivity, and that bad orders are refused at once. For
 * Alipay, the tests cover the orderStr fallback, the JSON result and the empty-order toast, and
 * there is also a check for unknown routes. WXAPIFactory's static walletPays and lastRequest are
 * shared by all tests: one test sets whether the wallet pays, and the tests read back the request
 * it received.
 */
package com.tormenix.xsb_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_main.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormenix.xsb_alipay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmptyPayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetWallet() {
        // Both statics are reset after each test so that a paid wallet or a recorded request does
        // not carry into the next test.
        WXAPIFactory.walletPays = false;
        WXAPIFactory.lastRequest = null;
    }

    /** Opens the route as the router does: an ACTION_VIEW intent resolved through the package manager. */
    private EmptyPayActivity route(int pathRes, String... extras) {
        // The route is the scheme and host plus a path string resource, so the test follows
        // whatever path the resources declare.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://xsb.app" + app.getString(pathRes)));
        // Extras come as key, value pairs; an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // Resolving through the package manager checks that the manifest's filter really sends
        // this URI to EmptyPayActivity; with no match, target is null and the test fails.
        assertEquals(EmptyPayActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(EmptyPayActivity.class, intent).setup().get();
    }

    private static final String WX_ORDER = "{\"appId\":\"wxa1\",\"partnerId\":\"p1\",\"prepayId\":\"wx20\","
            + "\"nonceStr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}";

    /** Pays the order through the wallet stand-in and hands its answer to WXPayEntryActivity. */
    private EmptyPayActivity payByWeChat() {
        EmptyPayActivity pay = route(R.string.path_XSBBodyWXpayActivity, "orderInfo", WX_ORDER);
        // The pay activity starts WXPayEntryActivity with the answer, and the test delivers that
        // intent by building the activity itself.
        Intent answer = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry activity is expected to finish during setup, after handing the answer on.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        // Idling the main looper lets the answer reach the pay activity before the test checks
        // that it finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        // The result code is RESULT_OK whether or not the wallet paid; the paid state is carried
        // in the "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        return pay;
    }

    @Test
    public void weChatPaySendsTheOrderAndFinishesUnpaidWithTheAnswersExtras() {
        Intent result = shadowOf(payByWeChat()).getResultIntent();

        PayReq sent = (PayReq) WXAPIFactory.lastRequest;
        assertEquals("wxa1", sent.appId);
        assertEquals("p1", sent.partnerId);
        assertEquals("wx20", sent.prepayId);
        assertEquals("n1", sent.nonceStr);
        assertEquals("1700000000", sent.timeStamp);
        assertEquals("Sign=WXPay", sent.packageValue);
        assertEquals("s1", sent.sign);
        // Unpaid gives result 0 and errCode -2, and the order's prepayId comes back in the result.
        assertEquals(0, result.getIntExtra("result", -1));
        assertEquals(-2, result.getIntExtra("errCode", 0));
        assertEquals("wx20", result.getStringExtra("prepayId"));
    }

    @Test
    public void aPaidWeChatAnswerFinishesWithOne() {
        WXAPIFactory.walletPays = true;
        Intent result = shadowOf(payByWeChat()).getResultIntent();
        // When the wallet pays, result becomes 1 and errCode 0, set up through the same
        // payByWeChat path.
        assertEquals(1, result.getIntExtra("result", -1));
        assertEquals(0, result.getIntExtra("errCode", -1));
    }

    @Test
    public void aWeChatOrderWithoutAppIdOrSignatureOrUnparsableFinishesWithZeroAtOnce() {
        // The first order has no appId, the second has no sign or partnerId, and the third is not
        // JSON; each one must finish straight away without starting an activity or sending a
        // request.
        for (String order : new String[]{
                "{\"partnerId\":\"p1\",\"prepayId\":\"wx20\",\"sign\":\"s1\"}",
                "{\"appId\":\"wxa1\",\"prepayId\":\"wx20\"}",
                "{not json"}) {
            EmptyPayActivity pay = route(R.string.path_XSBBodyWXpayActivity, "orderInfo", order);
            assertTrue(order, pay.isFinishing());
            assertEquals(order, 0, shadowOf(pay).getResultIntent().getIntExtra("result", -1));
            assertNull(order, shadowOf(pay).getNextStartedActivity());
            // lastRequest stays null across loop passes because no pass sends a request, so each
            // pass checks the same thing.
            assertNull(order, WXAPIFactory.lastRequest);
        }
    }

    @Test
    public void alipayPaysTheOrderStrWhenOrderInfoIsEmptyAndFinishesWithThePayResultJson() throws Exception {
        // orderInfo is present but empty, so the activity is expected to fall back to orderStr.
        EmptyPayActivity pay = route(R.string.path_XSBBodyAlipayActivity,
                "orderInfo", "", "orderStr", "app_id=2021&biz_content=x&sign=s1");
        // The loop polls at most 500 times, sleeping 10 ms and running posted main-thread work
        // each time, so it waits about 5 s before the assertion below fails.
        for (int i = 0; i < 500 && !pay.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        JSONObject result = JSON.parseObject(shadowOf(pay).getResultIntent().getStringExtra("result"));
        // The result extra is a JSON string; the test expects resultStatus "6001" and some memo,
        // whatever its text.
        assertEquals("6001", result.getString("resultStatus"));
        assertNotNull(result.getString("memo"));
    }

    @Test
    public void anEmptyAlipayOrderShowsTheErrorAndCloses() {
        // With no extras at all, the activity shows the error toast and finishes.
        EmptyPayActivity pay = route(R.string.path_XSBBodyAlipayActivity);
        assertEquals("订单信息异常", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anUnknownOrMissingPathClosesWithoutAResult() {
        // An unknown path and a missing URI are both opened with an explicit intent, since neither
        // would resolve through the manifest.
        for (Uri data : new Uri[]{Uri.parse("xsb://xsb.app/pay/other"), null}) {
            Intent intent = new Intent(app, EmptyPayActivity.class).setData(data);
            EmptyPayActivity pay = Robolectric.buildActivity(EmptyPayActivity.class, intent).setup().get();
            assertTrue(pay.isFinishing());
            // Closing this way sets neither a result code nor an intent, so the default
            // RESULT_CANCELED and a null intent remain.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
            assertNull(shadowOf(pay).getResultIntent());
        }
    }
}
