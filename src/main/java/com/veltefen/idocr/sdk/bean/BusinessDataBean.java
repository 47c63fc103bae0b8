/*
 * A mutable holder with one getter and setter per string field, which UploadApi serializes with
 * fastjson as the body of its POST.
 */
package com.veltefen.idocr.sdk.bean;

/**
 * Business data posted to the eID server (UploadApi); the JSON names are the field names.
 */
public class BusinessDataBean {

    /**
     * No field has a default, so an unset field stays null, and fastjson leaves null fields out of
     * the JSON by default.
     */
    private String business_data;
    private String biz_time;
    private String flag;
    private String token;

    public String getBusiness_data() {
        return business_data;
    }

    public void setBusiness_data(String business_data) {
        this.business_data = business_data;
    }

    public String getBiz_time() {
        return biz_time;
    }

    public void setBiz_time(String biz_time) {
        this.biz_time = biz_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
