/*
 * Copies resultStatus, result and memo from the SDK's map. It then splits result on '&' and keeps
 * result_code, auth_code and alipay_open_id. With a null map or an empty result, the parsed fields
 * stay null.
 */
package com.tormenix.xsb_pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 授权结果：resultStatus、result、memo 取自 SDK 返回的 Map；result 是 key=value&... 串，
 * 其中 result_code、auth_code、alipay_open_id 单独取出。removeBrackets 时去掉值两侧的引号。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // A pair without '=' is skipped. The split is at the first '=', so a value may itself
        // contain '='.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // For example, auth_code="abc" becomes abc when removeBrackets is set. A value of a
            // single quote character has length 1 and is kept as it is.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys not listed here are ignored. A repeated key keeps its last value.
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}"
                + ";resultCode={" + resultCode + "};authCode={" + authCode + "};alipayOpenId={" + alipayOpenId + "}";
    }
}
