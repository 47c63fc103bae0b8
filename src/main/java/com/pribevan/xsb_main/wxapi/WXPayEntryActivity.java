/*
 * The WeChat SDK reads each launching intent here and calls onResp, which broadcasts within the
 * app and closes the screen; no layout is shown.
 */
package com.pribevan.xsb_main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormenix.xsb_pay.EmptyPayActivity;

/**
 * WeChat's pay-result screen: turns the pay response into the afterWXPaySuccess / afterWXPayFail
 * broadcast (extras errCode, prepayId) that EmptyPayActivity waits for, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null, false);
        // An intent the SDK does not handle leaves nothing to relay, so the screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch of this reused activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            // Only ERR_OK picks the success action; cancel and errors take the failure one.
            Intent intent = new Intent(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? EmptyPayActivity.WX_PAY_SUCCESS : EmptyPayActivity.WX_PAY_Fail);
            // Limits delivery to this app's own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("prepayId", ((PayResp) resp).prepayId);
            sendBroadcast(intent);
        }
        // Other response types also close the screen.
        finish();
    }
}
