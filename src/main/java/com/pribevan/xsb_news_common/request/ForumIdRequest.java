package com.pribevan.xsb_news_common.request;

/**
 * A like (zan 1) or unlike (zan 0) of a forum post by its id.
 */
public class ForumIdRequest {
    public String id;
    /**
     * 1 likes and 0 unlikes. Any other value is sent as it is.
     */
    public int zan;

    public ForumIdRequest(String id, int zan) {
        this.id = id;
        this.zan = zan;
    }
}
