/*
 * Mutable bean for the server envelope, read through its getters once setters have filled it in.
 */
package com.zenbefen.hoosdk.model;

/**
 * Envelope of a Hoo server answer: code 200 is success; result holds the encrypted host configs,
 * hooResult the mini-program's info.
 */
public class HooAppInfoResult {

    /**
     * An unset code reads 0, not 200, so an envelope that was never filled in counts as failed.
     */
    private int code;
    private String message;
    private String result;
    private HooAppConfigInfo hooResult;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public HooAppConfigInfo getHooResult() {
        return hooResult;
    }

    public void setHooResult(HooAppConfigInfo hooResult) {
        this.hooResult = hooResult;
    }

    @Override
    public String toString() {
        // Leaves out result and hooResult, so a logged envelope carries no config payload; a null
        // message prints as message='null'.
        return "HooAppInfoResult{code=" + code + ", message='" + message + "'}";
    }
}
