package com.tormenix.xsb_richEditText.api;

import com.core.network.BaseTask;
import com.core.network.api.GET;
import com.core.network.api.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.ForumSubjectData;
import com.tormenix.xsb_richEditText.models.ForumTagData;
import com.tormenix.xsb_richEditText.request.ForumIdRequest;
import com.tormenix.xsb_richEditText.request.PublishForumRequest;
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest;
import com.tormenix.xsb_richEditText.response.ForumTenantInfoResponse;
import com.tormenix.xsb_richEditText.response.PublishNewImageTextTypeResponse;

import java.util.List;

/**
 * The forum's XSB server API: each method (named as its callers call it) carries its api path as
 * @GET/@POST (com.core.network.api) and returns BaseTask<RT<reply>>; CreateTaskFactory.createService
 * implements it.
 */
public interface NetApi {
    /** A subject's detail: its section titles, whether voice clips are allowed. */
    @POST("/forum/subject/detail")
    BaseTask<RT<ForumSubjectData>> k(SubjectDetailRequest request);

    /** A post (or draft) of the signed-in member, to edit it. */
    @POST("/forum/post/editDetail")
    BaseTask<RT<ForumDetailData>> q(ForumIdRequest request);

    /** Publishes a post or saves it as a draft; the reply is its id. */
    @POST("/forum/post/publish")
    BaseTask<RT<String>> publishForum(PublishForumRequest request);

    /** The emoji the editor offers. */
    @GET("/forum/emoji/list")
    BaseTask<RT<List<String>>> forumEmoji();

    /** The tags a post of a subject may carry. */
    @POST("/forum/subject/tags")
    BaseTask<RT<List<ForumTagData>>> forumSubjectTags(SubjectDetailRequest request);

    /** The forum's settings (Kotlin: tenantInfo). */
    @GET("/forum/tenant/info")
    BaseTask<RT<ForumTenantInfoResponse>> getTenantInfo();

    /** The kinds of post on offer (Kotlin: publishNewImageTextType). */
    @GET("/forum/publish/types")
    BaseTask<RT<PublishNewImageTextTypeResponse>> getPublishNewImageTextType();
}
