package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The author of a forum post in a news list.
 */
public class NewsForumUser implements Serializable {
    public String user_id;
    public String nickname;
    public String headimgurl;
    /** The author's page (route or URL). */
    public String link;
    /** The author's latest profile line, shown before account_intro. */
    public String latest_profile;
    public String account_intro;
    /**
     * Each medal carries only an icon. Check for null or empty before use.
     */
    public List<UserMedalBean> cert_medals;
}
