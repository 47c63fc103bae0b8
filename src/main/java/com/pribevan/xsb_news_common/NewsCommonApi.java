package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.core.network.api.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news_common.request.ForumIdRequest;

/**
 * The news lists' XSB server API (CreateTaskFactory.createService implements it).
 */
public interface NewsCommonApi {
    /** Likes (zan 1) or unlikes (zan 0) a post; the reply is the post's like count. */
    @POST("/api/news/forum/zan")
    BaseTask<RT<Integer>> forumZan(ForumIdRequest request);
}
