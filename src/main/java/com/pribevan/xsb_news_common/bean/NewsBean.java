package com.pribevan.xsb_news_common.bean;

import java.io.Serializable;

/**
 * One item of a news list; a forum post carries news_forum_bean.
 */
public class NewsBean implements Serializable {
    public String id;
    public String list_title;
    public String read_count_general;
    public String comment_count_general;
    public String like_count_general;
    /**
     * When this is non-null, the adapter shows the item as a forum row.
     */
    public NewsForumBean news_forum_bean;

    public NewsForumBean getNews_forum_bean() {
        return news_forum_bean;
    }
}
