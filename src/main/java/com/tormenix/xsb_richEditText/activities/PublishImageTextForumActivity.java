/*
 * Activity for writing an image-text forum post in a rich editor, with a toolbar of formatting,
 * emoji, image, video, link and voice items. It supplies the inherited publishing hooks: uploadAll
 * sends local voice clips found as spans in the editor first, rewriting their quoted paths in
 * html_needUpload to the returned URLs, then calls uploadImageVideos. getSubjectSuccess rebuilds
 * the toolbar, title area and section title fields whenever a subject is applied, so the toolbar
 * item fields are only set once it has run. Text watchers on the title, the section titles and the
 * body keep the next and save-draft buttons in step through topButtonControl.
 */
package com.tormenix.xsb_richEditText.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.ActivityArePublishImageTextForumBinding;
import com.tormenix.xsb_richEditText.ConstantsKt;
import com.tormenix.xsb_richEditText.adapters.PublishTagAdapter;
import com.tormenix.xsb_richEditText.api.NetApiInstance;
import com.tormenix.xsb_richEditText.dialog.ProgressDialog;
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog;
import com.tormenix.xsb_richEditText.imp.IMediaUploadNewListenerImp;
import com.tormenix.xsb_richEditText.imp.SimpleTextWatcher;
import com.tormenix.xsb_richEditText.inner.Html;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.ForumSubjectData;
import com.tormenix.xsb_richEditText.models.ForumTagData;
import com.tormenix.xsb_richEditText.request.PublishForumRequest;
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest;
import com.tormenix.xsb_richEditText.spans.AreImageSpan;
import com.tormenix.xsb_richEditText.spans.AreVideoSpan;
import com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan;
import com.tormenix.xsb_richEditText.strategies.ImageStrategy;
import com.tormenix.xsb_richEditText.strategies.VideoStrategy;
import com.tormenix.xsb_richEditText.strategies.imp.UploadImageStrategy;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Bold;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Emoji;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_FontColor;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Image;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Link;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Video;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.ARE_ToolItem_Voice;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.IARE_ToolItem;
import com.tormenix.xsb_richEditText.utils.KeyboardUtils;
import com.tormenix.xsb_richEditText.utils.RequestUtil;
import com.tormenix.xsb_richEditText.utils.Util;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseVBActivity;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundEditTextView;
import com.core.network.NetGo;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_uploader_image.response.UploadFileResponse;
import com.pribevan.xsb_uploader_media.IMediaUploadNewListener;
import com.pribevan.xsb_uploader_media.MediaUploader;
import com.pribevan.xsb_uploader_video.AudioUploaderNew;
import com.pribevan.xsb_uploader_video.IUploadAudioProgressListener;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;
import com.pribevan.xsb_uploader_video.response.SaveAudioResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

public class PublishImageTextForumActivity extends BasePublishForumActivity<ActivityArePublishImageTextForumBinding> {
    /**
     * toolbar插入的图片、视频
     */
    ARE_ToolItem_Image toolItem_Image;
    ARE_ToolItem_Video toolItem_Video;
    /**
     * Holds only the left-alignment item; the center and right items are added to the toolbar
     * without being kept in fields.
     */
    IARE_ToolItem toolItem_Alignment;
    ARE_ToolItem_Voice toolItem_Voice;
    /**
     * Stays 0 until the first keyboard callback in initView. It is then set once and used to size
     * the emoji and voice panels.
     */
    public int keyboardHeight;
    /**
     * Replaced in initView by the value stored in MMKV, with the same default as fallback.
     */
    public int videoLength = ConstantsKt.FORUM_VIDEO_LENGTH_DEFAULT;
    /**
     * Mirrors the body editor's focus state; the flEditText click handler reads it to choose
     * between requesting focus and replaying the focus handler.
     */
    boolean mEditTextFocusable = false;
    /**
     * clearFocus does nothing unless this is true.
     */
    public boolean showVoicePanel = false;
    //私有化变量
    private ImageStrategy imageStrategy = new UploadImageStrategy();//配置自己上传图片的策略
    /**
     * Both callbacks return null for any input. The strategy is attached to the editor in
     * initToolbar.
     */
    private VideoStrategy mVideoStrategy =
            new VideoStrategy() {
                @Override
                public String getPoster(String path) {
                    return null;
                }

                @Override
                public String getUrl(Uri uri) {
                    return null;
                }

            };
    /**
     * Kept as a field so onDestroy can cancel a running upload. Each uploadAll call that finds
     * voice clips replaces it with a new uploader.
     */
    AudioUploaderNew audioUploader;

    /**
     * Reads from the image tool item, so initToolbar must already have run, otherwise the field is
     * null.
     */
    @Override
    protected List<String> uploadImages() {
        return toolItem_Image.getPaths();
    }

    @Override
    protected List<String> uploadVideos() {
        // Same precondition as uploadImages: toolItem_Video is created in initToolbar.
        return toolItem_Video.getPaths();
    }

    @Override
    protected String getHtml() {
        // The body serialized to HTML by the editor.
        return mViewBinding.arEditText.getHtml();
    }

    @Override
    protected void uploadAll(boolean saveDraft) {
        // An empty list means every voice span already points at an http address, so the upload
        // goes straight to images and videos.
        ArrayList<Pair<String, Long>> allVoiceList = getAllVoiceList();
        if (allVoiceList == null || allVoiceList.isEmpty()) {
            uploadImageVideos(saveDraft);
        } else {
            audioUploader = new AudioUploaderNew();
            audioUploader.uploadList(allVoiceList, new IUploadAudioProgressListener() {
                // Called once the audio batch ends, whatever the allUploaded flag or failed list
                // says. Clips that failed keep their local path in the HTML.
                @Override
                public void onUploadAudioFinish(@Nullable List<SaveAudioResponse> uploaded, @Nullable List<SaveAudioResponse> failed, boolean allUploaded) {
                    // 所有音频上传结束,接口开始上传其他的媒体数据
                    uploadImageVideos(saveDraft);
                }

                @Override
                public void onUploadAudioSingleResult(@NonNull SaveAudioResponse audioResponse, boolean success, @NonNull String msg, int index, boolean last) {
                    if (success) {//如果成功，就修改
                        // The match includes the surrounding double quotes, so only an exact
                        // quoted attribute value is swapped. String.replace changes every such
                        // occurrence. For example, "\"/x/a.aac\"" becomes the quoted audio_url.
                        html_needUpload = html_needUpload.replace("\"" + audioResponse.originalFilePath + "\"", "\"" + audioResponse.audio_url + "\"");
                    }
                }

                // Progress is ignored; only the per-clip result and the final callback affect the
                // publish.
                @Override
                public void onUploadAudioProgress(long sent, long total, boolean done, @Nullable String path) {

                }
            }, 2);
        }
    }

    private void initToolbar() {
        // Clearing the container first keeps repeated calls, one per getSubjectSuccess, from
        // stacking duplicate buttons. The toolbar stays hidden until the body editor gains focus.
        mViewBinding.areToolbar.removeContainerChild();
        setToolBarShow(false);
        /*
         * 字体颜色，加粗，对齐方式，表情
         * */
        final ARE_ToolItem_FontColor toolItem_FontColor = new ARE_ToolItem_FontColor();
        ARE_ToolItem_Bold toolItem_Bold = new ARE_ToolItem_Bold();//加粗
        toolItem_Alignment = new ARE_ToolItem_AlignmentLeft();//对其方式
        ARE_ToolItem_Emoji toolItem_Emoji = new ARE_ToolItem_Emoji(mViewBinding.areToolbar);//表情
        toolItem_Image = new ARE_ToolItem_Image();
        toolItem_Video = new ARE_ToolItem_Video();
        ARE_ToolItem_Link toolItem_Link = new ARE_ToolItem_Link();

        // The order of the addToolbarItem calls sets the order of the buttons on the toolbar.
        mViewBinding.areToolbar.addToolbarItem(toolItem_FontColor);
        mViewBinding.areToolbar.addToolbarItem(toolItem_Bold);
        mViewBinding.areToolbar.addToolbarItem(toolItem_Alignment);
        mViewBinding.areToolbar.addToolbarItem(new ARE_ToolItem_AlignmentCenter());
        mViewBinding.areToolbar.addToolbarItem(new ARE_ToolItem_AlignmentRight());
        mViewBinding.areToolbar.addToolbarItem(toolItem_Emoji);
        mViewBinding.areToolbar.addToolbarItem(toolItem_Image);
        mViewBinding.areToolbar.addToolbarItem(toolItem_Video);
        mViewBinding.areToolbar.addToolbarItem(toolItem_Link);
        // The voice item is added last. getSubjectSuccess later shows or hides its view according
        // to the subject's allowAudio flag.
        toolItem_Voice = new ARE_ToolItem_Voice(mViewBinding.areToolbar);
        mViewBinding.areToolbar.addToolbarItem(toolItem_Voice);

        /*
         *   给editText设置toolTool
         * */
        mViewBinding.arEditText.setToolbar(mViewBinding.areToolbar);
        // The upload and video strategies are set right after the toolbar is attached to the
        // editor.
        mViewBinding.arEditText.setImageStrategy(imageStrategy);
        mViewBinding.arEditText.setVideoStrategy(mVideoStrategy);

        mViewBinding.arEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Title emptiness comes from the section fields when the section container is
                // visible and has children. In every other case it comes from the single title
                // field.
                boolean currentTitleEmpty = mViewBinding.llPiecewise.getVisibility() == View.VISIBLE && mViewBinding.llPiecewise.getChildCount() > 0
                        ? isPiecewiseTitleEmpty() : mViewBinding.etTitle.getText().toString().isEmpty();
                topButtonControl(currentTitleEmpty, s.length() == 0);
            }
        });
        mViewBinding.etTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Body text that is null counts as empty, the same as an empty string.
                topButtonControl(s.length() == 0, mViewBinding.arEditText.getText() == null || mViewBinding.arEditText.getText().toString().isEmpty());
                int length = s.length();
                // The counter shows the current length against the limit read in initView, e.g. 12
                // characters and a limit of 30 give "12/30".
                mViewBinding.titleCount.setText(String.format(Locale.CHINA, "%d/%d", length, maxTitleCount));
            }

        });
    }

    /**
     * Both empty disables both buttons, and both filled enables both. Exactly one filled enables
     * only save-draft, so a draft may have just a title or just a body, but publishing needs both.
     */
    private void topButtonControl(boolean titleEmpty, boolean contentEmpty) {
        if (titleEmpty && contentEmpty) {
            mViewBinding.rtvNext.setEnabled(false);
            mViewBinding.rtvSaveDraft.setEnabled(false);
            return;
        }

        if (!titleEmpty && !contentEmpty) {
            mViewBinding.rtvNext.setEnabled(true);
            mViewBinding.rtvSaveDraft.setEnabled(true);
            return;
        }
        mViewBinding.rtvNext.setEnabled(false);
        mViewBinding.rtvSaveDraft.setEnabled(true);

    }

    /**
     * Runs from onPause. It removes focus and hides the keyboard only while the voice panel is
     * flagged as shown.
     */
    public void clearFocus() {
        /*
         * 语音面板显示时，将焦点从EditText中移除
         */
        if (mViewBinding.arEditText == null || !showVoicePanel)
            return;
        mViewBinding.arEditText.clearFocus();
        Util.hideKeyboard(mViewBinding.arEditText, PublishImageTextForumActivity.this);
    }

    /**
     * Collects every voice span in the body as a pair of path and length in milliseconds. Paths
     * starting with "http" count as already uploaded and are skipped. With no voice spans the list
     * is empty, not null.
     */
    public ArrayList<Pair<String, Long>> getAllVoiceList() {
        ArrayList<Pair<String, Long>> pathList = new ArrayList<>();
        Editable spannable = mViewBinding.arEditText.getText();
        int textLength = mViewBinding.arEditText.length();
        AreVoiceImageSpan[] spans = spannable.getSpans(0, textLength, AreVoiceImageSpan.class);
        for (AreVoiceImageSpan span : spans) {
            if (!span.path.startsWith("http"))
                pathList.add(new Pair<>(span.path, span.lengthMs));
        }
        return pathList;
    }

    @Override
    protected void showForumDetail(ForumDetailData data) {
        ForumSubjectData subjectData = data.getSubjectDetailVO();
        // Saved section contents are copied onto the subject before getSubjectSuccess, so the
        // section fields it inflates come up pre-filled.
        if (subjectData != null && data.getPiecewiseContentArray() != null && data.getPiecewiseContentArray().size() > 0)
            subjectData.setPiecewiseTitlesTitle(data.getPiecewiseContentArrayList());
        getSubjectSuccess(subjectData);
        // The single title is filled only for a non-piecewise subject or when there is no subject.
        // The cursor is then placed after the last character.
        if (subjectData == null || !subjectData.isPiecewiseSubject()) {
            String title = data.getTitle();
            mViewBinding.etTitle.setText(title);
            if (title != null) {
                mViewBinding.etTitle.setSelection(title.length());
            }
        }
        // The body is loaded last, after getSubjectSuccess has rebuilt the toolbar and attached
        // the strategies to the editor.
        mViewBinding.arEditText.fromHtml(data.getContent());
    }

    @Override
    public void getSubjectSuccess(ForumSubjectData dataBean) {
        // Also stored for getPublishRequest, which sends it with the post.
        selectedForumSubjectData = dataBean;
        initToolbar();
        // The voice button is shown only when allowAudio is 1 and hidden for any other value. A
        // null allowAudio leaves its visibility unchanged.
        if (selectedForumSubjectData != null && selectedForumSubjectData.getAllowAudio() != null) {
            if (toolItem_Voice != null)
                toolItem_Voice.getView(this).setVisibility(selectedForumSubjectData.getAllowAudio() == 1 ? View.VISIBLE : View.GONE);
        }
        initTitleType(selectedForumSubjectData != null && selectedForumSubjectData.isPiecewiseSubject());
        initTvTopic();
        initTag();
        // Old section fields are always removed, so switching to a non-piecewise subject leaves
        // the container empty.
        mViewBinding.llPiecewise.removeAllViews();
        if (selectedForumSubjectData != null && selectedForumSubjectData.isPiecewiseSubject()) {
            int curentCount;
            // A null list of section titles gives zero fields.
            int totalingCount = dataBean.getPiecewiseTitles() == null ? 0 : dataBean.getPiecewiseTitles().length;
            for (curentCount = 0; curentCount < totalingCount; ++curentCount) {
                // Inflated without attaching, then added to the container at the end of the loop.
                View view = LayoutInflater.from(this).inflate(R.layout.zre_layout_piecewise_titles_edit_text, mViewBinding.llPiecewise, false);
                final RoundEditTextView editText = view.findViewById(R.id.ret_title);
                String hint = dataBean.getPiecewiseTitles()[curentCount];
                // A saved value is used only if the array reaches this index. For example, 3
                // section titles with 2 saved values leave the third field showing only its hint.
                String texts = dataBean.getPiecewiseTitlesTitle() != null && curentCount < dataBean.getPiecewiseTitlesTitle().length ? dataBean.getPiecewiseTitlesTitle()[curentCount] : null;
                editText.setHint(hint);
                if (texts != null) {
                    editText.setText(texts);
                    editText.setSelection(texts.length());
                }
                editText.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any section edit re-checks all section fields, since one empty section
                        // makes the whole title count as empty.
                        topButtonControl(isPiecewiseTitleEmpty(), mViewBinding.arEditText.getText() == null || mViewBinding.arEditText.getText().toString().isEmpty());
                    }
                });
                mViewBinding.llPiecewise.addView(view);
            }
        }
    }

    @Override
    public void initView(ActivityArePublishImageTextForumBinding vb) {
        initPublishViews(vb.imgBack, vb.rtvSaveDraft, vb.rtvNext, vb.rtvLocation, vb.rtvLocation, vb.includeSelectedTags, vb.forumAddTopicLayout);
        // The title limit comes from an integer resource and also feeds the counter text.
        maxTitleCount = getResources().getInteger(R.integer.publish_forum_title_count);
        vb.titleCount.setText(String.format(Locale.CHINA, "0/%d", maxTitleCount));
        // The title field gets the keyboard when the screen opens. While the title has focus, the
        // formatting toolbar stays hidden.
        ARE_ToolbarDefault.showKeyboard(vb.etTitle);
        vb.etTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setToolBarShow(false);
            }
        });
        vb.arEditText.setOnFocusChangeListener((v, hasFocus) -> {
            mEditTextFocusable = hasFocus;
            LogUtils.log("---------setOnFocusChangeListener-------->" + mEditTextFocusable);
            // Gaining focus closes the emoji and voice panels before the toolbar and keyboard are
            // shown, so a panel and the keyboard are not open together.
            if (hasFocus) {
                vb.areToolbar.openOrCloseEmojiPanel(false);
                vb.areToolbar.openOrCloseVoicePanel(false);
                setToolBarShow(true);
                Util.showKeyboard(v);
            }
        });
        vb.flEditText.setOnClickListener(v -> {
            // Not focused: the editor is made focusable and asked for focus, which fires the
            // listener above. Already focused: requestFocus would not fire it again, so the
            // handler is called by hand to reopen the keyboard and close the panels.
            if (!mEditTextFocusable) {//键盘弹出的时候，不触发点击事件
                vb.arEditText.setFocusable(true);
                vb.arEditText.setFocusableInTouchMode(true);
                vb.arEditText.requestFocus();
            } else {
                if (vb.arEditText.getOnFocusChangeListener() != null) {
                    vb.arEditText.getOnFocusChangeListener().onFocusChange(vb.arEditText, true);
                }
            }
        });
        vb.arEditText.setSpanListener((span, spans) -> {
            // Only image and video spans react to taps. A voice span toggles playback and returns
            // without asking to delete.
            if ((span instanceof AreImageSpan) || (span instanceof AreVideoSpan)) {
                if (span instanceof AreVoiceImageSpan) {
                    ((AreVoiceImageSpan) span).togglePlay();
                    return;
                }
                Util.showConfirmDialog(this, view -> {
                            // Only the dialog's OK button deletes. The editor's path list is
                            // updated first so the removed media is no longer returned by
                            // uploadImages or uploadVideos.
                            if (view.getId() == R.id.rt_ok) {
                                Editable edit = vb.arEditText.getEditableText();
                                if (span instanceof AreImageSpan) {
                                    String url = ((AreImageSpan) span).getSource();
                                    vb.arEditText.removeImgPath(url);
                                } else {
                                    String url = ((AreVideoSpan) span).getSource();
                                    vb.arEditText.removeVideoPath(url);
                                }

                                // A newline on each side of the span is deleted with it. For
                                // "ab\n" + span + "\ncd" with the span at 3..4, start moves to 2
                                // and end to 5, which leaves "abcd".
                                int start = edit.getSpanStart(span);
                                int end = edit.getSpanEnd(span);
                                try {
                                    if (start > 0 && edit.charAt(start - 1) == '\n') {//前面是换行时一并删除
                                        start = start - 1;
                                    }
                                    // The end < length check keeps charAt in range when the span
                                    // ends the text.
                                    if (end > 0 && end < edit.length() && edit.charAt(end) == '\n') {
                                        end = end + 1;
                                    }
                                    edit.delete(start, end);
                                } catch (Exception e) {
                                    // If the range delete throws, the spans are removed one by one
                                    // instead: first the one or two spans from the listener, then
                                    // the tapped span. Each neighbouring newline is then tried in
                                    // its own try block, so an index out of range is ignored.
                                    if (spans != null && spans.length > 0) {
                                        if (spans[0] != null) {
                                            edit.removeSpan(spans[0]);
                                        }
                                        if (spans.length == 2 && spans[1] != null) {//选中的上下文的图片也需要删除
                                            edit.removeSpan(spans[1]);
                                        }
                                    }
                                    edit.removeSpan(span);//最后移除span
                                    try {
                                        if (edit.charAt(end) == '\n') {//防止直接只删除图片，而换行未删除
                                            edit.delete(end, end + 1);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        if (edit.charAt(start - 1) == '\n') {//防止直接只删除图片，而换行未删除
                                            edit.delete(start - 1, start);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }, (span instanceof AreImageSpan) ? "确定删除图片?"
                        : "确定删除视频?", null, null);
            }
        });
        // Read from MMKV, falling back to the default when no value is stored.
        videoLength = SPUtil_MMKV.get().getInt(ConstantsKt.FORUM_VIDEO_LENGTH_KEY, ConstantsKt.FORUM_VIDEO_LENGTH_DEFAULT);
        RequestUtil.Companion.getEmojiJson();
        // The Kotlin listener reports whether the keyboard is showing and its height, and must
        // return null for Unit.
        KeyboardUtils.INSTANCE.setOnKeyboardListener(this, false, (isShowing, height) -> {
            if (isShowing) {
                if (vb.arEditText != null && vb.scrollView != null) {
                    //定位当前光标位置
                    int selectionStart = vb.arEditText.getSelectionStart();
                    Layout layout = vb.arEditText.getLayout();
                    int line = layout.getLineForOffset(selectionStart);
                    //获取当前光标的y坐标
                    float baseLine = layout.getLineBaseline(line) + layout.getLineAscent(line);
                    // Posted so it runs after the keyboard resize is laid out. scrollBy by (top -
                    // scrollY) leaves scrollY equal to the line top.
                    vb.scrollView.post(() -> vb.scrollView.scrollBy(0, (int) baseLine - vb.scrollView.getScrollY()));
                }
            }
            // Only the first reported height is used to size the emoji and voice panels; later
            // changes are ignored.
            if (keyboardHeight == 0) {
                keyboardHeight = height;
                vb.areToolbar.initEmojiPanelHeight(height);
                vb.areToolbar.initVoicePanelHeight(height);
            }
            return null;
        });
    }

    @Override
    public void initTitleType(boolean isPieceWiseSubject) {
        // The normal title block and its divider are shown exactly when the section title block is
        // hidden, and the other way round.
        mViewBinding.llPublishNormalTitle.setVisibility(isPieceWiseSubject ? View.GONE : View.VISIBLE);
        mViewBinding.viewTitleLine.setVisibility(isPieceWiseSubject ? View.GONE : View.VISIBLE);
        mViewBinding.llPublishSubsectionTitle.setVisibility(isPieceWiseSubject ? View.VISIBLE : View.GONE);
    }

    /**
     * True as soon as any section field is empty; with no section fields it returns false. Each
     * child must be a ViewGroup whose first child is the EditText, as in the inflated section
     * layout.
     */
    public boolean isPiecewiseTitleEmpty() {
        boolean b_is_inputEmpty = false;
        for (int i = 0; i < mViewBinding.llPiecewise.getChildCount(); i++) {
            if (TextUtils.isEmpty((((EditText) ((ViewGroup) mViewBinding.llPiecewise.getChildAt(i)).getChildAt(0)).getText()))) {
                b_is_inputEmpty = true;
                break;
            }
        }
        return b_is_inputEmpty;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toolbar gets every result so that its media and permission picks are handled.
        mViewBinding.areToolbar.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an audio upload still running, so its callbacks cannot go on editing
        // html_needUpload.
        if (audioUploader != null) audioUploader.cancel();
        // Clears the static editor context and text view held on Html when the screen goes away.
        Html.editorContext = null;
        Html.editText = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen with the voice panel flagged drops the editor's focus and hides the
        // keyboard.
        clearFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the toolbar, as onActivityResult is, so its items can act on granted
        // permissions.
        mViewBinding.areToolbar.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setToolBarShow(boolean show) {
        // Hidden uses GONE, so the toolbar takes no space while the title has focus.
        mViewBinding.areToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The image-text post (postType 1): its title, or its section titles for a piecewise subject.
     */
    @Override
    protected PublishForumRequest getPublishRequest(String html_needUpload, boolean isSaveDraft) {
        // The section container is passed only while the section title block is visible, otherwise
        // null; the single title text is always passed.
        return RequestUtil.Companion.getPublishRequest(draftId, isSaveDraft, selectedForumSubjectData,
                selectedTagList, mViewBinding.etTitle.getText().toString(), html_needUpload, poiItem,
                mViewBinding.llPublishSubsectionTitle.getVisibility() == View.VISIBLE ? mViewBinding.llPiecewise : null, null, 1);
    }
}
