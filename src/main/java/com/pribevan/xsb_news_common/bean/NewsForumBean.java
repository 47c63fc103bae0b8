package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * A forum post as a news list shows it.
 */
public class NewsForumBean implements Serializable {
    public String id;
    public NewsForumUser api_simple_user_vo;
    public String title;
    public String temporarilyTitle;
    /** The post's detail page (route or URL). */
    public String url;
    public String shareLinkUrl;
    public String link_pic;
    public String link_url;
    /** 2 link, 3 video, 4 new image-text, else image-text. */
    public Integer post_type;
    /** 1 when the author is a reporter. */
    public Integer isReporter;
    public String subject_name;
    /** Search highlights as a JSON object string (nick_name, title, content; HTML). */
    public String highlight_fields;
    /**
     * share_num and zan_num stay as the server's text and are never parsed as numbers here.
     */
    public String share_num;
    public String zan_num;
    /** 1 when the signed-in user likes the post. */
    public int is_zan;
    public String view_time;
    public boolean is_chosen;

    public String getUrl() {
        return url;
    }
}
