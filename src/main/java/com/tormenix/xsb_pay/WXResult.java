package com.tormenix.xsb_pay;

/**
 * WeChat pay parameters parsed from the order JSON.
 */
public class WXResult {
    public String prepayId;
    public String timestamp;
    public String nonceStr;
    /**
     * Default package value used when the JSON has no packageStr.
     */
    public String packageStr = "Sign=WXPay";
    public String sign;
    public String paySign;
    public String partnerId;
    public String appId;

    /**
     * Setting sign also sets paySign when none was read, so either JSON field name yields a
     * signature and a paySign read first stays.
     */
    public void setSign(String sign) {
        this.sign = sign;
        if (paySign == null) {
            this.paySign = sign;
        }
    }

    @Override
    public String toString() {
        return "WXResult{" +
                "prepayId='" + prepayId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", packageStr='" + packageStr + '\'' +
                ", paySign='" + paySign + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
