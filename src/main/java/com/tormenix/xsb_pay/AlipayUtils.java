/*
 * Builds an Alipay payment request through chained setters and runs it off the main thread. A
 * caller sets the activity, order string and listener, then calls pay(). pay() starts a new thread
 * that hands the order string to the SDK's PayTask.payV2 and posts the returned map to a handler
 * bound to the main looper. The handler wraps the map in a PayResult and passes it to the
 * listener, so the callback runs on the UI thread. Each getInstance call returns a fresh object,
 * so no state is shared between payments.
 */
package com.tormenix.xsb_pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝工具类
 */
public class AlipayUtils {
    public static final String SUCCESS = "9000";
    /**
     * Message codes for the handler's switch; the pay thread posts SDK_PAY_FLAG and the handler
     * treats SDK_AUTH_FLAG as an authorization result.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    Activity activity;
    OnPayResultListener onPayResultListener;
    String orderInfo;

    public static AlipayUtils getInstance() {
        return new AlipayUtils();
    }

    public AlipayUtils() {
    }

    public void pay() {
        // The activity is needed both for PayTask and for the toast, so a missing one fails at
        // once instead of inside the worker thread.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        // A missing listener is only logged; the payment still runs and the handler later drops
        // the result.
        if (onPayResultListener == null) {
            Log.e("Alipay", "onPayResultListener is null");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(activity, "订单信息异常", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

        // 在子线程中调起支付，结果通过 mHandler 回到主线程
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // payV2 waits for the payment flow to return its result map, which is why this runs on
            // its own thread rather than the caller's.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The map crosses back to the main thread as msg.obj and is cast back to Map in
            // handleMessage.
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper so listener calls and dialogs run on the UI thread even though the
     * message is sent from the pay thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Matches the null check in pay(): without a listener the parsed result is
                    // simply discarded.
                    if (onPayResultListener != null) {
                        onPayResultListener.payResult(payResult);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, SUCCESS) && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(activity, "授权成功:" + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(activity, "授权失败:" + authResult);
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Each setter returns this so the calls chain straight into pay().
     */
    public AlipayUtils setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AlipayUtils setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
        return this;
    }

    public AlipayUtils setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    /**
     * 显示对话框
     */
    public void showAlert(Context ctx, String info) {
        new AlertDialog.Builder(ctx).setMessage(info)
                .setPositiveButton("确定", null).show();
    }

    public interface OnPayResultListener {
        void payResult(PayResult payResult);
    }
}
