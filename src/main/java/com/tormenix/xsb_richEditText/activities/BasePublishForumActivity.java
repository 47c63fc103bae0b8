/*
 * Base activity for the publish screens. It collects a post's subject, tags, topics and location,
 * uploads the local media that a subclass lists, and rewrites the html so it points at the
 * uploaded URLs. It then sends the publish or save-draft request. A subclass passes its views to
 * initPublishViews, which reads the intent extras, starts the sign-in check, fetches the subject
 * and, when an id is given, fetches the post to edit. Save draft and next both go to doRequest,
 * which stores getHtml in html_needUpload and opens a progress dialog before the upload; each
 * file's callback patches that field and successAll hands it to uploadSuccess. Results from the
 * location, topic, media and sign-in screens return through onActivityResult.
 */
package com.tormenix.xsb_richEditText.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.IncludeLayoutSelectedTagsBinding;
import com.tormenix.xsb_richEditText.ConstantsKt;
import com.tormenix.xsb_richEditText.adapters.PublishTagAdapter;
import com.tormenix.xsb_richEditText.api.NetApiInstance;
import com.tormenix.xsb_richEditText.dialog.ProgressDialog;
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog;
import com.tormenix.xsb_richEditText.imp.IMediaUploadNewListenerImp;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.ForumSubjectData;
import com.tormenix.xsb_richEditText.models.ForumTagData;
import com.tormenix.xsb_richEditText.request.ForumIdRequest;
import com.tormenix.xsb_richEditText.request.PublishForumRequest;
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ABS_ToolItem;
import com.tormenix.xsb_richEditText.utils.RequestUtil;
import com.tormenix.xsb_richEditText.utils.Util;
import com.tormenix.xsb_richEditText.widget.ForumAddTopicLayout;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseVBActivity;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.core.network.NetGo;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_media.IMediaUploadNewListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What every publish screen (image-text, link, video, new image-text) shares, moved out of
 * PublishImageTextForumActivity: the sign-in gate, loading a post by id, subject, tags and topics,
 * the location picker, uploading the media and publishing, save draft / next / back. A screen hands
 * its views to initPublishViews and says what it uploads (uploadImages, uploadVideos, getHtml), how
 * it shows a loaded post (showForumDetail) and what it publishes (getPublishRequest).
 */
public abstract class BasePublishForumActivity<VB extends ViewBinding> extends BaseVBActivity<VB> implements View.OnClickListener {
    public static final String save_draft_dialog_title = "是否保存到草稿箱";
    /**
     * Intent extra keys: initPublishViews reads the subject id, the category id and the can-change
     * flag with them, and the subject id key is also read from the topic picker's result.
     */
    public final static String Specially_Subject_type_key = "usePostType";
    public final static String Specially_Subject_id_key = "subjectId";
    public final static String Specially_categoryId_key = "categoryId";
    public final static String Specially_Subject_canChange = "Specially_Subject_canChange";
    /**
     * Request codes that onActivityResult tells apart, so each must differ from the others.
     */
    public static final int select_topic_request = 105;
    public final static int to_login_request = 106;
    /**
     * 地址选择
     */
    final public static int select_location_request = 104;
    /** A picture or video picked for the post (pickMedia). */
    public static final int pick_media_request = 107;
    /**
     * Set from getHtml by doRequest and rewritten as each file finishes uploading; its final text
     * is what uploadSuccess publishes.
     */
    public String html_needUpload;//待上传的html格式内容
    /**
     * 草稿id
     */
    String draftId;
    /**
     * 1 when the opened post is a draft; together with an empty draftId it decides whether Save
     * draft is shown.
     */
    int has_DRAFT;
    /**
     * 1 可切换话题
     */
    int canChangeSubject;
    PoiItem poiItem;
    ProgressDialog progressDialog;
    /**
     * Counts taken in doRequest for the progress text; currentUpload starts at 1 and grows by one
     * for each uploaded file.
     */
    int uploadImageSize, uploadVideoSize, currentUpload = 1;
    public ForumSubjectData selectedForumSubjectData;
    List<ForumTagData> selectedTagList;
    String categoryId, subjectId;
    public int maxTitleCount = 100;
    /**
     * Cleared by any failed file of the current run, so that successAll does not publish; set back
     * to true at the start of each run.
     */
    public boolean uploadSuccess = true;
    private BaseRecyclerAdapter tagAdapter;
    MediaUploader mediaUploader;
    /** The screen's views that these parts use. */
    View imgBack, rtvSaveDraft, rtvNext, locationView;
    TextView rtvLocation;
    IncludeLayoutSelectedTagsBinding includeSelectedTags;
    ForumAddTopicLayout forumAddTopicLayout;
    /** The remote URL of each local file uploaded. */
    final Map<String, String> uploadedUrls = new HashMap<>();

    /** The local images and videos to upload before publishing. */
    protected abstract List<String> uploadImages();

    protected abstract List<String> uploadVideos();

    /** The content to publish, with the local files to upload quoted in it. */
    protected abstract String getHtml();

    /** Shows the post loaded for editing. */
    protected abstract void showForumDetail(ForumDetailData data);

    /** The request publishing the uploaded content html. */
    protected abstract PublishForumRequest getPublishRequest(String html, boolean isSaveDraft);

    /** Opens the picker of type ("image/*", "video/*"); onMediaPicked gets a local copy of the pick. */
    protected void pickMedia(String type) {
        // ACTION_GET_CONTENT with a MIME type lets the user pick from apps that offer that type;
        // the result comes back under pick_media_request.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), pick_media_request);
    }

    /**
     * Does nothing here; a screen that calls pickMedia overrides it to place the file whose local
     * path onActivityResult obtained.
     */
    protected void onMediaPicked(String path) {
    }

    /** Reads the extras, sets the views up, checks sign-in and loads the post named by "id". */
    protected void initPublishViews(View imgBack, View rtvSaveDraft, View rtvNext, View locationView, TextView rtvLocation,
                                    IncludeLayoutSelectedTagsBinding includeSelectedTags, ForumAddTopicLayout forumAddTopicLayout) {
        this.imgBack = imgBack;
        this.rtvSaveDraft = rtvSaveDraft;
        this.rtvNext = rtvNext;
        this.locationView = locationView;
        this.rtvLocation = rtvLocation;
        // Must follow the rtvLocation assignment, since it writes to that view; null shows the
        // placeholder text in the unselected colour.
        setTvAddress(null);
        this.includeSelectedTags = includeSelectedTags;
        this.forumAddTopicLayout = forumAddTopicLayout;
        draftId = JumpUtils.getString("id", getIntent());
        has_DRAFT = JumpUtils.getInt("has_DRAFT", getIntent());
        categoryId = JumpUtils.getString(Specially_categoryId_key, getIntent());
        // No id means a new post and has_DRAFT 1 means the edited post is a draft; only then can
        // it be saved as a draft, and the back handling in onClick also reads this visibility.
        if (TextUtils.isEmpty(draftId) || has_DRAFT == 1) {
            rtvSaveDraft.setVisibility(View.VISIBLE);//新建或草稿时才显示
        } else {
            rtvSaveDraft.setVisibility(View.GONE);
        }
        subjectId = JumpUtils.getString(Specially_Subject_id_key, getIntent());
        canChangeSubject = JumpUtils.getInt(Specially_Subject_canChange, getIntent());
        // -1 is taken as 1, so the subject stays changeable from the topic picker unless the
        // caller passes another value.
        if (canChangeSubject == -1) canChangeSubject = 1;
        // Starts the subject fetch; it and the detail fetch below finish in no fixed order, so the
        // post's own tags from getForumDetail can replace the tags passed in the intent.
        getTagsList(getIntent(), subjectId);
        // Opens the sign-in screen when needed under to_login_request; onActivityResult closes
        // this screen if the user comes back still signed out.
        RequestUtil.Companion.checkLoginAndToLogin(this, to_login_request);
        // An empty id skips the fetch and leaves a blank new post.
        getForumDetail(draftId);
        forumAddTopicLayout.showViewLineHor(false);
        forumAddTopicLayout.setGoneScrollBottomLine(true);
        initClick();
    }

    protected void doRequest(boolean saveDraft) {
        // Without a subject nothing is uploaded or sent, and no message is shown.
        if (selectedForumSubjectData == null) {
            return;
        }
        // Example: two images and one video make a total of 3, so the dialog starts with
        // uploadProgressText(1, 3) and each successful file raises the first argument by one.
        uploadImageSize = uploadImages() == null ? 0 : uploadImages().size();
        uploadVideoSize = uploadVideos() == null ? 0 : uploadVideos().size();
        // Strings are immutable, so the callbacks' edits to this field leave the content that
        // getHtml read from untouched.
        html_needUpload = getHtml();
        progressDialog = new ProgressDialog();
        // Reset so a second tap after a failed run counts from the start again.
        currentUpload = 1;
        progressDialog.setLoadTextInit(Util.uploadProgressText(currentUpload, uploadImageSize + uploadVideoSize));
        progressDialog.show(getSupportFragmentManager(), "");
        LogUtils.log("---doRequest---html--->" + html_needUpload);
        uploadAll(saveDraft);
    }

    /** Uploads the media, then publishes; the image-text screen first uploads its voice clips. */
    protected void uploadAll(boolean saveDraft) {
        uploadImageVideos(saveDraft);
    }

    private void doUploadMedias(List<String> list_image, List<String> list_image_video, IMediaUploadNewListener imageUploadListener) {
        // A new uploader for each request; onDestroy reaches only the latest one.
        mediaUploader = new MediaUploader();
        // The image and video lists come from uploadImages and uploadVideos; on the image-text
        // screen these are the toolbar items, so they must have been built by initToolbar first.
        mediaUploader.upload(list_image, list_image_video, imageUploadListener, 1);
    }

    /*选中的标签列表*/
    private void getTagsList(Intent data, String subjectId) {
        if (data != null) {
            // The tag list passed in by the opener or by the topic picker; anything that is not a
            // List clears the selection.
            Serializable sel_tags = data.getSerializableExtra("intent_select_tag");
            if (sel_tags instanceof List) {
                selectedTagList = (List<ForumTagData>) sel_tags;
            } else {
                selectedTagList = null;
            }
        }
        // An empty subject id fetches nothing and leaves the topic and tag views as they are.
        if (!TextUtils.isEmpty(subjectId)) {
            NetGo.go(NetApiInstance.INSTANCE.getNetApi().forumSubjectDetail(new SubjectDetailRequest(subjectId)),
                    (ForumSubjectData dataBean) -> {
                        getSubjectSuccess(dataBean);
                        return null;
                    }, (errorMsg, errorCode) -> {
                        // On failure the views are still set up without a subject, so the topic
                        // shows its default text.
                        initTitleType(false);
                        initTvTopic();
                        initTag();
                        return null;
                    });
        }
    }

    private void initNewTopicNew(ForumDetailData data) {
        // Gives the topic layout the post's related topics; uploadSuccess later reads the chosen
        // ids back from it.
        if (data != null)
            forumAddTopicLayout.setSelectData(data.getRelatedTopicList());
    }

    protected void uploadImageVideos(boolean saveDraft) {
        // Reset before every run so that a failure in an earlier attempt does not block this one.
        uploadSuccess = true;
        doUploadMedias(uploadImages(), uploadVideos(),
                new IMediaUploadNewListenerImp() {
                    @Override
                    public void onUploadImageSingleResult(UploadFileResponse imageUploadResultModel, boolean success, String msg, int index) {
                        LogUtils.log("------Image---------->" + success + "---->" + imageUploadResultModel.getOriginalFilePath() +
                                "--->" + imageUploadResultModel.imgUrl + "--->" + imageUploadResultModel.imgId + "--->" + msg);
                        if (success) {
                            // Replaces every quoted occurrence of the local path, so only whole
                            // attribute values match. Example: src="/local/a.jpg" becomes
                            // src="<imgUrl>" data-forum-media-id="<id>".
                            html_needUpload = html_needUpload.replace(("\"" + imageUploadResultModel.getOriginalFilePath() + "\""), "\"" + imageUploadResultModel.imgUrl + "\"" + " data-forum-media-id=" + "\"" + imageUploadResultModel.getId() + "\"");
                            // Maps each local path to its remote URL; a later upload of the same
                            // path overwrites the entry.
                            uploadedUrls.put(imageUploadResultModel.getOriginalFilePath(), imageUploadResultModel.imgUrl);
                            progressDialog.setLoadText(Util.uploadProgressText(++currentUpload, uploadImageSize + uploadVideoSize));
                        } else {
                            // One failed file marks the run failed and closes the dialog, so
                            // successAll will not publish.
                            uploadSuccess = false;
                            ToastUtils.show(BasePublishForumActivity.this, msg);
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onUploadVideoSingleResult(UploadedVideo uploadedVideoModel, boolean success, String msg, int index) {
                        LogUtils.log("---------video------->" + success + "---->" + uploadedVideoModel.originalFilePath + "--->" +
                                uploadedVideoModel.videoUrl + "--->" + uploadedVideoModel.id + "--->" + msg);
                        if (success) {
                            html_needUpload = html_needUpload.replaceFirst(uploadedVideoModel.originalFilePath, uploadedVideoModel.videoUrl);
                            // Video values also get the server's cover as poster, in the same
                            // quoted form that images use.
                            html_needUpload = html_needUpload.replace("\"" + uploadedVideoModel.originalFilePath + "\"", "\"" + uploadedVideoModel.videoUrl + "\"" + " data-forum-media-id=" + "\"" + uploadedVideoModel.id + "\"" + " poster=" + "\"" + uploadedVideoModel.cover + "\"");
                            uploadedUrls.put(uploadedVideoModel.originalFilePath, uploadedVideoModel.videoUrl);
                            progressDialog.setLoadText(Util.uploadProgressText(++currentUpload, uploadImageSize + uploadVideoSize));
                        } else {
                            uploadSuccess = false;
                            ToastUtils.show(BasePublishForumActivity.this, msg);
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void successAll() {
                        // Publishes only when no file of this run failed.
                        if (uploadSuccess) {
                            LogUtils.log("----------全部结束---->");
                            uploadSuccess(html_needUpload, saveDraft);
                        }
                    }

                    @Override
                    public void cantUpload(String reson, int error_code) {
                        // Only error code -2000 goes on to publish the html as it stands; other
                        // codes are not handled here.
                        if (error_code == -2000) {
                            uploadSuccess(html_needUpload, saveDraft);
                        }
                    }
                });
    }

    public void getForumDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            // The base activity's progress dialog, separate from the upload ProgressDialog.
            showProgressDialog("正在获取详情...");
            NetGo.go(NetApiInstance.INSTANCE.getNetApi().forumDetail(new ForumIdRequest(id)),
                    (ForumDetailData data) -> {
                        disMissProgress();
                        if (data != null) {
                            // The post's own tags replace any that were passed in the intent.
                            selectedTagList = data.getLabelListVOS();
                            showForumDetail(data);
                            setTvAddress(data.getLocation());
                            initNewTopicNew(data);
                        }
                        return null;
                    },
                    (errorMsg, errorCode) -> {
                        disMissProgress();
                        ToastUtils.show(BasePublishForumActivity.this, errorMsg);
                        // A post that cannot be loaded closes the editor instead of leaving it
                        // empty.
                        this.finish();
                        return null;
                    }
            );
        }
    }

    /** Takes the subject chosen or loaded; the image-text screen also rebuilds its editor. */
    public void getSubjectSuccess(ForumSubjectData dataBean) {
        // Also reached from getTagsList's success, where the subject fetched by id replaces one
        // taken from the picker's extra.
        selectedForumSubjectData = dataBean;
        initTvTopic();
        initTag();
    }

    public void initClick() {
        imgBack.setOnClickListener(this);
        rtvNext.setOnClickListener(this);
        locationView.setOnClickListener(this);
        rtvSaveDraft.setOnClickListener(this);
        includeSelectedTags.tvTopic.setOnClickListener(this);
        includeSelectedTags.tvSelectTag.setOnClickListener(this);
    }

    public void initTag() {
        // The select-tag prompt shows only while no tag is chosen; otherwise the list shows the
        // chosen tags.
        includeSelectedTags.tvSelectTag.setVisibility((selectedTagList == null || selectedTagList.size() <= 0) ? View.VISIBLE : View.GONE);
        // A new adapter on every call, so the list always reflects the current selectedTagList,
        // which may be null.
        tagAdapter = new PublishTagAdapter(selectedTagList, R.layout.forum_topic_selected_tag);
        includeSelectedTags.rvTags.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new OnItemClickListener<ForumTagData>() {
            @Override
            public void onItemClick(View view, ForumTagData forumTagData, int i) {
                // Tapping a chosen tag reopens the tag dialog with the current choice.
                onSelectTag();
            }
        });
    }

    /** Only the image-text screen has section titles. */
    public void initTitleType(boolean isPieceWiseSubject) {
    }

    public void initTvTopic() {
        if (selectedForumSubjectData != null) {
            includeSelectedTags.tvTopic.setText(selectedForumSubjectData.getTitle());
        } else {
            includeSelectedTags.tvTopic.setText(MVPForumUtilsKt.getOldSelectTopicText());
        }
        ConstantsKt.operateImgTvTopicTag(selectedForumSubjectData != null, includeSelectedTags.imgTvTopicTag);
        // The same default icon is loaded whether or not a subject is set; ic_forum_topic shows if
        // loading fails.
        Glide.with(includeSelectedTags.imgTvTopicTag).load(MVPForumUtilsKt.getOldSelectTopicIconNormal()).error(R.drawable.ic_forum_topic).into(includeSelectedTags.imgTvTopicTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == select_location_request) {
                // A cancelled pick is not RESULT_OK and keeps the old location; an OK result with
                // no POI goes back to the placeholder.
                poiItem = data == null ? null : (PoiItem) data.getParcelableExtra("intent_selected_poi");
                setTvAddress(poiItem == null ? getString(R.string.forum_input_add_location_publish) : poiItem.getTitle());
            } else if (requestCode == select_topic_request) {
                if (data != null) {
                    // The old tags belong to the previous subject, so they are dropped unless the
                    // picker returns new ones.
                    selectedTagList = null;
                    subjectId = JumpUtils.getString(Specially_Subject_id_key, data);
                    Serializable ser_subject = data.getSerializableExtra("intent_select_topic");
                    selectedForumSubjectData = (ser_subject instanceof ForumSubjectData) ? (ForumSubjectData) ser_subject : null;
                    Serializable sel_tags = data.getSerializableExtra("intent_select_tag");
                    if (sel_tags instanceof List) {
                        selectedTagList = (List<ForumTagData>) sel_tags;
                    }
                    initTvTopic();
                    initTag();
                    // Reads the same tag extra again and refetches the subject by id; that result
                    // then replaces the subject taken from the extra.
                    getTagsList(data, subjectId);
                }
            } else if (requestCode == pick_media_request && data != null && data.getData() != null) {
                // The picked URI is turned into a local path before it reaches onMediaPicked.
                onMediaPicked(ARE_ABS_ToolItem.localPath(this, data.getData()));
            }
        }
        // Checked whatever the resultCode is, so backing out of sign-in closes the publish screen.
        if (requestCode == to_login_request && !XSBCoreApplication.getInstance().isLogin()) {
            this.finish();
        }
        // Every result is also passed on, so the topic layout can handle its own requests.
        forumAddTopicLayout.onActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the same draft prompt that the back icon uses.
        imgBack.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            // The prompt appears only when a draft can be saved; its confirm action runs the
            // save-draft path through onClick.
            if (rtvSaveDraft.getVisibility() == View.VISIBLE &&
                    rtvSaveDraft.isEnabled()) {
                RequestUtil.Companion.createSaveDialog(BasePublishForumActivity.this, (View.OnClickListener) view -> {
                    onClick(rtvSaveDraft);

                });
            } else {
                this.finish();
            }
        } else if (v == includeSelectedTags.tvSelectTag) {
            onSelectTag();
        } else if (v == locationView) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_selected_poi", poiItem);
            JumpUtils.activityJump(this, R.string.are_router_select_location, bundle, select_location_request);
        } else if (v == rtvSaveDraft) {
            doRequest(true);
        } else if (v == rtvNext) {
            doRequest(false);
        } else if (v == includeSelectedTags.tvTopic) {
            // 1 opens the topic picker to change the subject; otherwise the subject is fixed and
            // only its tags can be chosen.
            if (canChangeSubject == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_select_type", 1);
                bundle.putString(Specially_categoryId_key, categoryId);
                bundle.putBoolean("intent_select_type_is_choose", true);
                JumpUtils.activityJump(this, R.string.are_router_select_topic, bundle, select_topic_request);
            } else {
                // Unlike onSelectTag, this uses subjectId and does not preselect the current tags.
                TagSelectDialog.Companion.newInstance(subjectId, new TagSelectDialog.TagSelectCallback() {

                    public void onSelected(@NonNull DialogFragment dialog, @NonNull List<ForumTagData> selecteds) {
                        BasePublishForumActivity.this.selectedTagList = selecteds;
                        initTag();
                    }

                    public void onCancel(@NonNull DialogFragment dialog) {

                    }
                }).show(getSupportFragmentManager(), "TagSelectDialog");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancel on the uploader from the latest request, if one was started.
        if (mediaUploader != null) mediaUploader.cancel();
    }

    public void onSelectTag() {
        // Without a subject no tags can be offered, so the tap does nothing.
        if (selectedForumSubjectData != null) {
            TagSelectDialog dialog = TagSelectDialog.Companion.newInstance(
                    selectedForumSubjectData.getId(), new TagSelectDialog.TagSelectCallback() {
                        @Override
                        public void onSelected(@NonNull DialogFragment dialog, @NonNull List<ForumTagData> selecteds) {
                            selectedTagList = selecteds;
                            initTag();
                        }

                        @Override
                        public void onCancel(@NonNull DialogFragment dialog) {

                        }
                    });
            if (selectedTagList != null) {//选择的标签设置进去
                ArrayList<ForumTagData> saveCurTags = new ArrayList();
                // Builds a new ForumTagData for each tag with setSelect(true), so the dialog shows
                // them ticked while the objects in selectedTagList keep their own select flag.
                for (ForumTagData tag : selectedTagList) {
                    ForumTagData newTag = new ForumTagData(tag.getCategoryId(),
                            tag.getId(), tag.isUse(), tag.getSortNum(), tag.getSubjectId(), tag.getTitle());
                    newTag.setSelect(true);
                    saveCurTags.add(newTag);
                }
                dialog.setSelectedTagList(saveCurTags);
            }

            dialog.show(getSupportFragmentManager(), "TagSelectDialog");
        }
    }

    public void setTvAddress(String address) {
        if (TextUtils.isEmpty(address))
            address = getString(R.string.forum_input_add_location_publish);
        rtvLocation.setText(address);
        // Being selected is judged by the text: any address other than the placeholder string
        // counts as chosen and picks the dark colour and the selected icon.
        boolean isSelected = !TextUtils.equals(address, getString(R.string.forum_input_add_location_publish));
        rtvLocation.setTextColor(getResources().getColor(isSelected ? R.color._222222 : R.color._9CA1A7));
        Drawable drawableLeft = ResourcesCompat.getDrawable(getResources(), isSelected ? R.drawable.are_publish_video_forum_location_select : R.drawable.are_publish_video_forum_location, null);
        Drawable drawableRight = ResourcesCompat.getDrawable(getResources(), R.mipmap.are_publish_video_ic_forum_arrow_right, null);
        rtvLocation.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
    }

    public void uploadSuccess(String html_needUpload, boolean isSaveDraft) {
        LogUtils.log("---uploadSuccess---html--->" + html_needUpload);
        // The uploads are done; the counter shows (0, 0) while the publish request runs.
        if (progressDialog != null) progressDialog.setLoadText(Util.uploadProgressText(0, 0));
        RequestUtil.Companion.createPublishTask(new NetCallBack() {

            @MvpNetResult(isSuccess = true, netRequestCode = 0)
            public void success(BaseResponse baseResponse) {
                if (progressDialog != null) progressDialog.dismiss();
                // Publishing opens the completion screen and saving a draft shows a toast; either
                // way the editor closes.
                if (!isSaveDraft) {
                    JumpUtils.activityJump(BasePublishForumActivity.this, R.string.are_router_forum_publish_complete);
                } else {
                    ToastUtils.show(BasePublishForumActivity.this, "保存成功");
                }
                BasePublishForumActivity.this.finish();
            }

            @MvpNetResult(isSuccess = false, netRequestCode = 0)
            public void fail(String errorMsg, int errorCode) {
                ToastUtils.show(BasePublishForumActivity.this, errorMsg);
                // The screen stays open; a new tap starts again from doRequest, which rereads
                // getHtml and uploads every file again.
                if (progressDialog != null) progressDialog.dismiss();
            }
        }, getPublishRequest(html_needUpload, isSaveDraft), forumAddTopicLayout.getHasChooseTopicIds());
    }
}
