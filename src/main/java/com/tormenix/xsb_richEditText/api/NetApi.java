package com.tormenix.xsb_richEditText.api;

import com.core.network.BaseTask;
import com.core.network.api.GET;
import com.core.network.api.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.ForumLikeListData;
import com.tormenix.xsb_richEditText.models.ForumSubjectData;
import com.tormenix.xsb_richEditText.models.ForumTagData;
import com.tormenix.xsb_richEditText.models.ReplyData;
import com.tormenix.xsb_richEditText.models.ReplyListData;
import com.tormenix.xsb_richEditText.request.ForumIdRequest;
import com.tormenix.xsb_richEditText.request.ForumReplyListRequest;
import com.tormenix.xsb_richEditText.request.ForumReplyRequest;
import com.tormenix.xsb_richEditText.request.ForumTopicSearchRequest;
import com.tormenix.xsb_richEditText.request.ForumWhistleRequest;
import com.tormenix.xsb_richEditText.request.PublishForumRequest;
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest;
import com.tormenix.xsb_richEditText.request.SubjectListRequest;
import com.tormenix.xsb_richEditText.response.ForumTenantInfoResponse;
import com.tormenix.xsb_richEditText.response.PublishNewImageTextTypeResponse;
import com.tormenix.xsb_richEditText.widget.ForumTopicBeanResponse;

import java.util.List;

/**
 * The forum's XSB server API: each method carries its api path as
 * @GET/@POST (com.core.network.api) and returns BaseTask<RT<reply>>; CreateTaskFactory.createService
 * implements it.
 */
public interface NetApi {
    /** A post's detail. */
    @POST("/api/forum/detail")
    BaseTask<RT<ForumDetailData>> forumDetail(ForumIdRequest request);

    /** Likes or unlikes a post or a comment (by its id); the reply is the new like state, 1 or 0. */
    @POST("/api/forum/zan")
    BaseTask<RT<Integer>> forumZan(ForumIdRequest request);

    /** Deletes one's own post; the reply is the server's message. */
    @POST("/api/forum/delete")
    BaseTask<RT<String>> forumDelete(ForumIdRequest request);

    /** "Not interested": the post leaves the user's lists. */
    @POST("/api/forum/dislike")
    BaseTask<RT<String>> forumDislike(ForumIdRequest request);

    /** Counts a share of the post. */
    @POST("/api/forum/share")
    BaseTask<RT<String>> forumShare(ForumIdRequest request);

    /** The users who liked the post. */
    @POST("/api/forum/zan/list")
    BaseTask<RT<ForumLikeListData>> forumZanList(ForumIdRequest request);

    /** A page of the post's comments, newest or hottest first. */
    @POST("/api/forum/reply/list")
    BaseTask<RT<ReplyListData>> forumReplyList(ForumReplyListRequest request);

    /** Adds a comment (or a reply to one); the reply is the new comment. */
    @POST("/api/forum/reply/add")
    BaseTask<RT<ReplyData>> addReply(ForumReplyRequest request);

    /** Deletes one's own comment. */
    @POST("/api/forum/reply/delete")
    BaseTask<RT<String>> delReply(ForumIdRequest request);

    /** The forum's subjects, of categoryId when given (the subject picker). */
    @POST("/api/forum/subject/list")
    BaseTask<RT<List<ForumSubjectData>>> forumSubjectList(SubjectListRequest request);

    /** A subject's detail: its section titles, whether voice clips are allowed. */
    @POST("/api/forum/subject/detail")
    BaseTask<RT<ForumSubjectData>> forumSubjectDetail(SubjectDetailRequest request);


    /** Publishes a post or saves it as a draft; the reply is its id. */
    @POST("/api/forum/publish")
    BaseTask<RT<String>> publishForum(PublishForumRequest request);

    /** The emoji the editor offers. */
    @GET("/api/forum/emoji")
    BaseTask<RT<List<String>>> forumEmoji();

    /** The tags a post of a subject may carry. */
    @POST("/api/forum/subject/tags")
    BaseTask<RT<List<ForumTagData>>> forumSubjectTags(SubjectDetailRequest request);

    /** The forum's settings. */
    @GET("/api/forum/tenant/info")
    BaseTask<RT<ForumTenantInfoResponse>> getTenantInfo();

    /** The kinds of post on offer. */
    @GET("/api/forum/publish/types")
    BaseTask<RT<PublishNewImageTextTypeResponse>> getPublishNewImageTextType();

    /** Topics by searchType ("1" hot, "2" new), filtered by topicName when given. */
    @POST("/api/forum/topic/search")
    BaseTask<RT<ForumTopicBeanResponse>> forumTopicSearch(ForumTopicSearchRequest request);

    /** Reports a post (ReportType "1"); the reply is the server's message. */
    @POST("/api/forum/report")
    BaseTask<RT<String>> forumWhistle(ForumWhistleRequest request);

    /** Reports a comment (any other ReportType); the reply is the server's message. */
    @POST("/api/forum/reply/report")
    BaseTask<RT<String>> replyWhistle(ForumWhistleRequest request);
}
