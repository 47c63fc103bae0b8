/*
 * Acts as a short-lived bridge that starts a WeChat or Alipay payment, chosen by the launch URI
 * path, and returns the outcome through setResult before finishing. On the WeChat path it parses
 * the orderInfo extra into WXResult, sends a PayReq, and then waits for one of two broadcasts that
 * carry the outcome. On the Alipay path it drives AlipayUtils and gets the PayResult through the
 * listener callback. Each outcome ends in RESULT_OK with a "result" extra: an int 1 or 0 for
 * WeChat, or a JSON string of the PayResult for Alipay. Any other path finishes at once with no
 * result set.
 */
package com.tormenix.xsb_pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormenix.xsb_alipay.R;

public class EmptyPayActivity extends AppCompatActivity implements AlipayUtils.OnPayResultListener {
    /**
     * Action strings the receiver is registered for; whatever sends the outcome must use exactly
     * these values.
     */
    public static String WX_PAY_SUCCESS = "afterWXPaySuccess";
    public static String WX_PAY_Fail = "afterWXPayFail";

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            // A broadcast without an action is reported as failure, result 0.
            if (action == null) {
                payResult(0);
                return;
            }
            if (action.equals(WX_PAY_SUCCESS)) {
                payResult(1, extras);
            } else if (action.equals(WX_PAY_Fail)) {
                payResult(0, extras);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations, so opening this helper shows no visible transition.
        overridePendingTransition(0, 0);

        Uri data = getIntent().getData();
        String path = data == null ? null : data.getPath();

        // A null path equals neither resource string and falls through to finish().
        if (TextUtils.equals(path, getString(R.string.path_XSBBodyWXpayActivity))) {
            wxPay();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WX_PAY_SUCCESS);
            intentFilter.addAction(WX_PAY_Fail);
            // RECEIVER_NOT_EXPORTED (API 33+) limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, intentFilter);
            }
        } else if (TextUtils.equals(path, getString(R.string.path_XSBBodyAlipayActivity))) {
            String orderInfo = getIntent().getStringExtra("orderInfo");
            if (TextUtils.isEmpty(orderInfo)) {
                // Falls back to the orderStr extra when orderInfo is absent or empty.
                orderInfo = getIntent().getStringExtra("orderStr");
            }
            AlipayUtils.getInstance()
                    .setActivity(this)
                    .setOrderInfo(orderInfo)
                    .setOnPayResultListener(this)
                    .pay();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the WeChat path registers the receiver, and unregisterReceiver throws for a
        // receiver that was never registered, so the exception is swallowed.
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
    }

    void payResult(int result) {
        payResult(result, null);
    }

    public void wxPay() {
        try {
            String orderInfo = getIntent().getStringExtra("orderInfo");
            WXResult wxResult = JSON.parseObject(orderInfo, WXResult.class);

            // Prefers paySign and falls back to sign. For example, JSON with only sign set yields
            // that value; WXResult.setSign also copies sign into an unset paySign.
            String paySign = wxResult == null ? null : (TextUtils.isEmpty(wxResult.paySign) ? wxResult.sign : wxResult.paySign);

            // A missing appId or signature reports failure without calling WeChat.
            if (wxResult == null || TextUtils.isEmpty(wxResult.appId) || TextUtils.isEmpty(paySign)) {
                payResult(0);
                return;
            }
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, wxResult.appId, false);
            PayReq payReq = new PayReq();
            payReq.appId = wxResult.appId;
            payReq.partnerId = wxResult.partnerId;
            payReq.prepayId = wxResult.prepayId;
            // packageStr keeps its WXResult default unless the JSON supplies a value.
            payReq.packageValue = wxResult.packageStr;
            payReq.nonceStr = wxResult.nonceStr;
            payReq.timeStamp = wxResult.timestamp;
            payReq.sign = paySign;
            wxapi.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
            payResult(0);
        }
    }

    /**
     * Broadcast extras are merged after "result" is set, so a "result" key inside them replaces
     * the int.
     */
    void payResult(int result, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void payResult(PayResult payResult) {
        Intent intent = new Intent();
        intent.putExtra("result", JSON.toJSONString(payResult));
        setResult(RESULT_OK, intent);
        finish();
    }
}
