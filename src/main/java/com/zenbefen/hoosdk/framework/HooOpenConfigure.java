package com.zenbefen.hoosdk.framework;

/**
 * How a Hoo mini-program is opened: the page to show first and the data handed to it.
 */
public class HooOpenConfigure {

    private String redirectPath;
    /**
     * extraData and arguments are plain strings, so anything structured goes serialized.
     */
    private String extraData;
    private String arguments;

    public String getRedirectPath() {
        return redirectPath;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getArguments() {
        return arguments;
    }
}
