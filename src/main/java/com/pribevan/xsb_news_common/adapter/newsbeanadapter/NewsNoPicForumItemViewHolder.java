/*
 * Binds one image-less forum post in a news list: author avatar, nickname (search-highlighted when
 * available), certification medals, profile line, topic, title and the read/comment/like/share
 * counters, all taken from the NewsBean's forum data. The constructor finds the views and wires
 * the counter listeners once through initZanLayout. bindData then tags each counter with the
 * current bean, so a listener reads the bean the holder shows at click time, not the one it was
 * created with. A like or share made while logged out stores the tapped view on the application
 * and opens login. The click is replayed only if the host forwards its result to the static
 * onActivityResult.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.OverlayImageViewKt;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsForumBean;
import com.pribevan.xsb_news_common.bean.NewsForumUser;
import com.pribevan.xsb_news_common.bean.UserMedalBean;
import com.pribevan.xsb_news_common.request.ForumIdRequest;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * 社区帖子（无图）列表项
 */
public class NewsNoPicForumItemViewHolder extends NewsNoPicViewHolder {
    /**
     * 未登录点赞时跳转登录的请求码
     */
    public static final int NEWS_LIST_FORUM_ZAN_CLICK_REQUEST = 198100;
    /**
     * 未登录分享时跳转登录的请求码
     */
    public static final int NEWS_LIST_FORUM_SHARE_CLICK_REQUEST = 198101;


    RoundTextView rtv_name_forum;
    RoundTextView rtv_time_forum;
    ImageView civ_header_forum;
    ViewGroup llVAuthenticationImg;
    protected RoundTextView rtv_account_intro;
    RoundTextView rtv_forumTopic;
    ImageView imgForumTopic;
    TextView rtv_Share;
    /**
     * Pixel size of every counter icon (12dp), used as both bounds of the drawable.
     */
    int drawableSize;
    protected @Nullable
    TextView rtvAttention;

    /**
     * 为 true 时点赞、评论、分享不响应点击，点赞状态不显示
     */
    public boolean openForumReporter = SPUtil_MMKV.get().getBoolean("openForumReporterKey", true);

    /**
     * 需要显示的类别列表 {1：浏览量,2：评论量,3：点赞量,4:分享量}
     */
    String viewNumTypes = SPUtil_MMKV.get().getString("viewNumTypesKey", "1,2,3");
    /**
     * Clickable author area; bindData sets its listener without a null check, so the layout must
     * contain R.id.ll_User.
     */
    View ll_User;

    public NewsNoPicForumItemViewHolder(View _view, int imgShowWhat) {
        super(_view, imgShowWhat);
        rtvAttention = _view.findViewById(R.id.rtvAttention);
        // drawableSize must be set before initZanLayout below, because setDrawableLeft and
        // setZanDrawableLeft size their icons with it; otherwise the icons would get zero bounds.
        drawableSize = DensityUtil.dip2px(_view.getContext(), 12);
        rtv_name_forum = _view.findViewById(R.id.rtv_name_forum);
        rtv_time_forum = _view.findViewById(R.id.rtv_time_forum);
        civ_header_forum = _view.findViewById(R.id.civ_header_forum);
        llVAuthenticationImg = _view.findViewById(R.id.llVAuthenticationImg);
        rtv_account_intro = _view.findViewById(R.id.rtv_account_intro);
        rtv_forumTopic = _view.findViewById(R.id.rtv_forumTopic);
        imgForumTopic = _view.findViewById(R.id.imgForumTopic);
        rtv_Share = _view.findViewById(R.id.rtv_Share);
        // 点赞 评论 浏览
        initZanLayout();

        // rtv_time comes from the base holder and may be absent from this layout, hence the null
        // check.
        if (rtv_time != null) {
            rtv_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, _view.getResources().getDimensionPixelSize(R.dimen.news_forum_zan_textSize));
        }
        ll_User = _view.findViewById(R.id.ll_User);
    }

    /**
     * Returns false; the post's view_time is written to rtv_time_forum by setTimeText instead.
     */
    @Override
    public boolean showTimeTv() {
        return false;
    }

    /**
     * 点赞、分享时跳转登录后的返回处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login result counts, and login is checked again. performClick re-runs
        // the stored view's like or share listener, which now takes the logged-in path.
        if (resultCode == RESULT_OK) {
            if (requestCode == NEWS_LIST_FORUM_ZAN_CLICK_REQUEST && XSBCoreApplication.getInstance().isLogin()) {
                Object object = XSBCoreApplication.getInstance().getTag(R.id.news_List_zan_click);
                if (object instanceof View) {
                    ((View) object).performClick();
                }
            }
            if (requestCode == NEWS_LIST_FORUM_SHARE_CLICK_REQUEST && XSBCoreApplication.getInstance().isLogin()) {
                Object object = XSBCoreApplication.getInstance().getTag(R.id.news_List_share_click);
                if (object instanceof View) {
                    ((View) object).performClick();
                }
            }
        }
    }

    @Override
    protected float getAspect(NewsBean bean) {
        // Fixed ratio for every bean; the bean argument is ignored.
        return 0.56363636F;
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // The base class binds first, and the forum-specific fields below then overwrite or add to
        // it.
        super.bindData(position, bean);
        // Falls back to an empty name when the post has no forum bean or no user.
        String userName = "";
        if (bean.getNews_forum_bean() != null && bean.getNews_forum_bean().api_simple_user_vo != null) {
            userName = bean.getNews_forum_bean().api_simple_user_vo.nickname;
        }
        // 头像
        String url = bean.getNews_forum_bean() != null && bean.getNews_forum_bean().api_simple_user_vo != null ? bean.getNews_forum_bean().api_simple_user_vo.headimgurl : "";
        // An empty url leaves the default personal-image mipmap in place.
        GlideAppUtils.disCirclePlay(url, civ_header_forum, R.mipmap.personalpage_personalimage_default);

        // 认证信息
        List<UserMedalBean> cert_medals = bean.getNews_forum_bean() != null && bean.getNews_forum_bean().api_simple_user_vo != null ? bean.getNews_forum_bean().api_simple_user_vo.cert_medals : null;

        // The callback gets a slot position and view. Slots past the medal list, or all slots when
        // the list is null, are hidden. It returns null because it stands in for a Kotlin lambda
        // returning Unit.
        OverlayImageViewKt.setImages(llVAuthenticationImg, 13, cert_medals == null ? 0 : cert_medals.size(), (pos, view) -> {
            if (cert_medals != null && pos < cert_medals.size()) {
                NewsCommonUtils.setVisibility(view, VISIBLE);
                Glide.with(view).load(cert_medals.get(pos).icon).into((ImageView) view);
            } else {
                NewsCommonUtils.setVisibility(view, GONE);
            }
            return null;
        });
        // 人物介绍
        rtv_account_intro(bean.getNews_forum_bean() != null ? bean.getNews_forum_bean().api_simple_user_vo : null);
        // 话题


        NewsForumBean newsForumBean = bean.getNews_forum_bean();
        // Stays empty when there is no forum bean, so the topic view is cleared rather than
        // keeping a recycled value.
        String subject_name = "";

        // Name resolution: the "nick_name" key of the highlight_fields JSON is rendered as HTML,
        // for example {"nick_name":"<em>Al</em>ice"}. Otherwise the plain nickname is used when
        // the string is empty, the JSON parses to null or the key is missing or empty.
        if (newsForumBean == null) {
            rtv_name_forum.setText(userName);
        } else {
            subject_name = newsForumBean.subject_name;
            String highlight_fields = newsForumBean.highlight_fields;
            if (TextUtils.isEmpty(highlight_fields)) {
                rtv_name_forum.setText(userName);
            } else {
                JSONObject highlightJsonObj = JSON.parseObject(highlight_fields);
                if (highlightJsonObj == null) {
                    rtv_name_forum.setText(userName);
                } else {
                    String nick_name = highlightJsonObj.getString("nick_name");
                    rtv_name_forum.setText(TextUtils.isEmpty(nick_name) ? userName : Html.fromHtml(nick_name));
                }
            }
        }

        rtv_forumTopic.setText(subject_name);
        if (imgForumTopic != null) {
            // The topic icon comes from the forum utilities, and the bundled forum icon is used if
            // loading fails.
            Glide.with(imgForumTopic).load(MVPForumUtilsKt.getOldSelectTopicIconNormal()).error(R.drawable.news_item_forum_icon).into(imgForumTopic);
        }
        // A hook that does nothing here; subclasses can attach a topic click.
        setRtv_forumTopicClick(rtv_forumTopic, newsForumBean);

        // 点赞
        if (rtv_zanNum != null) {
            // Holders are recycled and the listener was set once in the constructor, so it reads
            // the current bean from this tag.
            rtv_zanNum.setTag(R.id.news_List_zan_click, bean);
            setZan(bean, rtv_zanNum);
        }

        // 转发
        if (rtv_Share != null) {
            // Shown only when type 4 is in viewNumTypes and share_num is non-empty; with the
            // default "1,2,3" the share counter is hidden. The text is "0" plus the suffix when
            // there is no forum bean.
            NewsCommonUtils.setVisibility(rtv_Share, showViewCountType(4) && newsForumBean != null && !TextUtils.isEmpty(newsForumBean.share_num) ? VISIBLE : GONE);
            rtv_Share.setTag(R.id.news_List_share_click, bean);
            rtv_Share.setText(newsForumBean == null ? "0" + itemView.getResources().getString(R.string.share_count_general_suffix) : newsForumBean.share_num + itemView.getResources().getString(R.string.share_count_general_suffix));
        }

        // 评论
        if (rtv_commentNum != null) {
            // Same tag pattern as the like counter; the comment listener reads this bean.
            rtv_commentNum.setTag(R.id.news_List_comment_click, bean);
            NewsCommonUtils.setVisibility(rtv_commentNum, showViewCountType(2) ? VISIBLE : GONE);
        }

        // Read and like visibility follow types 1 and 3 of viewNumTypes.
        NewsCommonUtils.setVisibility(rtv_readNum, showViewCountType(1) ? VISIBLE : GONE);
        NewsCommonUtils.setVisibility(rtv_zanNum, showViewCountType(3) ? VISIBLE : GONE);
        // Opens the author's link, or an empty link when the user data is missing.
        ll_User.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), bean.getNews_forum_bean() != null && bean.getNews_forum_bean().api_simple_user_vo != null ? bean.getNews_forum_bean().api_simple_user_vo.link : ""));
    }

    /**
     * @param viewCountType 类别 {1：浏览量,2：评论量,3：点赞量,4:分享量}
     * @return 是否显示该类别，其它类别总是显示
     */

    public boolean showViewCountType(int viewCountType) {
        // An empty setting hides every type, including those outside 1–4.
        if (TextUtils.isEmpty(viewNumTypes)) {
            return false;
        }
        if (viewCountType == 1 || viewCountType == 2 || viewCountType == 3 || viewCountType == 4) {
            // Plain substring test: with "1,2,3", type 3 gives true and type 4 gives false.
            return viewNumTypes.contains(String.valueOf(viewCountType));
        }
        return true;
    }

    /**
     * 点赞、评论、浏览、分享的样式与点击
     */
    @SuppressLint("NotifyDataSetChanged")
    public void initZanLayout() {
        // Without the base holder's ll_zan, none of the styling or click listeners below are
        // installed.
        if (ll_zan == null) {
            return;
        }
        //设置间隔
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_zan.getLayoutParams();
        // Adds a 6dp right margin. The cast requires ll_zan's parent to supply MarginLayoutParams.
        layoutParams.rightMargin = DensityUtil.dip2px(itemView.getContext(), 6);
        ll_zan.setLayoutParams(layoutParams);
        //点赞
        rtv_zanNum.setOnClickListener(view -> {
            // The flag is read from MMKV once, when the holder is created, and checked at click
            // time; while true, taps are ignored.
            if (openForumReporter) {
                return;
            }
            Object object = view.getTag(R.id.news_List_zan_click);
            if (object instanceof NewsBean) {
                NewsBean newsBean = (NewsBean) object;
                // When logged out, the view is stored on the application so onActivityResult can
                // replay the click. Login is opened through the attached fragment when one exists,
                // so the result comes back to that fragment, and through the context otherwise.
                if (!XSBCoreApplication.getInstance().isLogin()) {
                    Fragment viewAttachedFragment = BaseFragment.findAttachFragmentByView(view);
                    XSBCoreApplication.getInstance().setTag(R.id.news_List_zan_click, view);
                    if (viewAttachedFragment != null) {
                        JumpUtils.activityJump(viewAttachedFragment, R.string.loginregister_login_path, NEWS_LIST_FORUM_ZAN_CLICK_REQUEST);
                    } else {
                        JumpUtils.activityJump(view.getContext(), R.string.loginregister_login_path, NEWS_LIST_FORUM_ZAN_CLICK_REQUEST);
                    }
                    return;
                }
                // Disabled until the network callback re-enables it, so repeated taps can't send
                // overlapping requests.
                view.setEnabled(false);
                //0:取消,1:点赞
                int zan = 0;
                // Toggles is_zan before the request, and zan carries the new state (1 like, 0
                // cancel) to the server.
                if (newsBean.getNews_forum_bean().is_zan == 0) {
                    zan = 1;
                    newsBean.getNews_forum_bean().is_zan = 1;
                } else {
                    newsBean.getNews_forum_bean().is_zan = 0;
                }
                try {
                    TextView zanTv = (TextView) view;
                    // The count is parsed from the shown text with the suffix removed. For
                    // "12"+suffix, liking gives 13 and cancelling gives 11, and a cancel at 0 is
                    // clamped to 0. Non-numeric text throws and is swallowed, leaving the count as
                    // it was while is_zan has already flipped.
                    int like_count_general = Integer.parseInt(zanTv.getText().toString().replace(zanTv.getResources().getString(R.string.news_like_count_general_suffix), ""));
                    int likeNum = zan != 0 ? like_count_general + 1 : like_count_general - 1;
                    likeNum = likeNum < 0 ? 0 : likeNum;
                    newsBean.getNews_forum_bean().zan_num = String.valueOf(likeNum);
                    newsBean.like_count_general = String.valueOf(likeNum);
                    // Writes the bare number without the suffix; the replace in the parse handles
                    // either form on the next tap.
                    zanTv.setText(newsBean.like_count_general);
                } catch (Exception ig) {

                }
                // Refreshes the icon and colour from the updated is_zan.
                setZan(newsBean, (TextView) view);

                //调用接口 网络回调
                CreateTaskFactory.createTask(new NetCallBack() {
                                                 // Failure and success both re-enable the view that
                                                 // was passed to the task, which is the tapped
                                                 // counter.
                                                 @MvpNetResult(isSuccess = false)
                                                 public void fail(String error, int errorCode, View view) {
                                                     view.setEnabled(true);
                                                 }

                                                 @MvpNetResult
                                                 public void success(BaseResponse bean, View view) {
                                                     view.setEnabled(true);
                                                 }

                                             }, view,
                        CreateTaskFactory.createService(NewsCommonApi.class).forumZan(new ForumIdRequest
                                (newsBean.id, zan)), 0
                );
            }
        });
        // The read counter only gets its icon and text size; it has no click handler.
        setDrawableLeft(rtv_readNum, R.mipmap.newslistpage_list_cell_icon_read_forum);
        rtv_readNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimensionPixelSize(R.dimen.news_forum_zan_textSize));

        //评论数量
        setDrawableLeft(rtv_commentNum, R.mipmap.newslistpage_list_cell_icon_comment_forum);
        rtv_commentNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimensionPixelSize(R.dimen.news_forum_zan_textSize));
        // Opens the post's url with scrollToTarget=3 in the extras. This assumes the tagged bean
        // has a forum bean.
        rtv_commentNum.setOnClickListener(view -> {
            if (openForumReporter) {
                return;
            }
            Object object = view.getTag(R.id.news_List_comment_click);
            if (object instanceof NewsBean) {
                NewsBean newsBean = (NewsBean) object;
                NewsForumBean newsForumBean = newsBean.getNews_forum_bean();
                Bundle extra = new Bundle();
                extra.putInt("scrollToTarget", 3);
                JumpUtils.activityJump(view.getContext(),newsForumBean.getUrl(), extra);
            }
        });
        //点赞量
        setDrawableLeft(rtv_zanNum, R.drawable.newsdetailspage_newslist_forum_cell_like_default);
        rtv_zanNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getResources().getDimensionPixelSize(R.dimen.news_forum_zan_textSize));
        //分享量
        rtv_Share.setOnClickListener(view -> {
            if (openForumReporter) {
                return;
            }
            Object object = view.getTag(R.id.news_List_share_click);
            if (object instanceof NewsBean) {
                NewsBean newsBean = (NewsBean) object;
                NewsForumBean newsForumBean = newsBean.getNews_forum_bean();
                Fragment viewAttachedFragment = BaseFragment.findAttachFragmentByView(view);
                // Hands the share to the application under action 1021 with the context, the
                // attached fragment (which may be null), the forum bean and this listener.
                XSBCoreApplication.getInstance().doSomething(1021, view.getContext(), viewAttachedFragment, newsForumBean, new OnForumShareOperateListener() {
                    @Override
                    public void onShareSuccess(String newsID) {
                        // Success is treated as a result with no platform.
                        onShareResult(newsID, null);
                    }

                    @Override
                    public void onShareDelete(String newsID, int deleteType) {
                        // A delete reported by the share flow removes this post from the list.
                        delNewsBeanItem(newsBean);
                    }

                    @Override
                    public void onShareResult(String newsID, PlatformType platform) {
                        LogUtils.log("-------NewsNoPicForumItemViewHolder-1021-onShareResult------->");
                        //分享成功
                        try {
                            TextView shareTv = (TextView) view;
                            // Adds one to the shown count, so "5"+suffix becomes 6. Unparseable
                            // text is ignored, and the text is written back without the suffix.
                            int share_num = Integer.parseInt(shareTv.getText().toString().replace(shareTv.getResources().getString(R.string.share_count_general_suffix), ""));
                            int shareCount = share_num + 1;
                            shareCount = shareCount < 0 ? 0 : shareCount;
                            newsBean.getNews_forum_bean().share_num = String.valueOf(shareCount);
                            shareTv.setText(newsBean.getNews_forum_bean().share_num);
                        } catch (Exception ig) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Empty hook that subclasses override to handle topic clicks.
     */
    public void setRtv_forumTopicClick(RoundTextView rtv_forumTopic, NewsForumBean newsForumBean) {

    }

    public void rtv_account_intro(NewsForumUser newsForumUser) {
        // Prefers latest_profile and falls back to account_intro. A null user yields an empty
        // string, which hides the view.
        String latest_profile = newsForumUser == null ? "" : TextUtils.isEmpty(newsForumUser.latest_profile) ? newsForumUser.account_intro : newsForumUser.latest_profile;
        if (TextUtils.isEmpty(latest_profile)) {
            NewsCommonUtils.setVisibility(rtv_account_intro, GONE);
        } else {
            NewsCommonUtils.setVisibility(rtv_account_intro, VISIBLE);
            rtv_account_intro.setText(latest_profile);
            // Selected only when latest_profile was the source, so the layout can style it apart
            // from account_intro.
            rtv_account_intro.setSelected(newsForumUser != null && !TextUtils.isEmpty(newsForumUser.latest_profile));
        }
    }

    public void setDrawableLeft(TextView textView, int drawableId) {
        // Sets only a left drawable, a drawableSize square, and clears the other three sides. A
        // missing drawable leaves the text view unchanged.
        Drawable drawable = ResourcesCompat.getDrawable(itemView.getResources(), drawableId, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void setTimeText(NewsBean bean) {
        // Assumes a non-null forum bean.
        rtv_time_forum.setText(bean.getNews_forum_bean().view_time);
    }

    // 根据点赞状态设置图标与文字颜色
    public void setZan(NewsBean newsBean, TextView zanTv) {
        // While openForumReporter is true the unliked look is always shown, whatever is_zan holds.
        boolean zan = false;
        if (!openForumReporter) {
            zan = newsBean.getNews_forum_bean().is_zan == 1;
        }
        setZanDrawableLeft(zan);
        zanTv.setTextColor(ResourcesCompat.getColor(zanTv.getResources(), zan ? R.color.color_normal_theme : R.color.news_listTitleTextColor_support, null));
    }

    public void setZanDrawableLeft(boolean zan) {
        // Always applies to rtv_zanNum, whichever text view setZan was given.
        Drawable drawable = ResourcesCompat.getDrawable(itemView.getResources(), zan ? R.drawable.newsdetailspage_newslist_forum_cell_like_selected : R.drawable.newsdetailspage_newslist_forum_cell_like_default, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawableSize, drawableSize);
            rtv_zanNum.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置标题，优先使用高亮标题
     *
     * @param bean
     */
    @Override
    public void setTitleTag(NewsBean bean) {
        // The hot icon is added only for chosen posts; 0 means no icon.
        int resTag = (bean.getNews_forum_bean() != null && bean.getNews_forum_bean().is_chosen) ? R.mipmap.news_item_forum_hot_icon : 0;
        CharSequence title_display = bean.list_title;
        // An empty list_title hides the title even when highlight_fields holds a title.
        if (TextUtils.isEmpty(title_display)) {
            NewsCommonUtils.setVisibility(tv_title, GONE);
        } else {
            NewsForumBean newsForumBean = bean.getNews_forum_bean();
            final String highlight_fields;
            // A non-empty "title" in highlight_fields replaces list_title and is rendered as HTML.
            if (newsForumBean != null && !TextUtils.isEmpty((highlight_fields = newsForumBean.highlight_fields))) {
                JSONObject highlightJsonObj = JSON.parseObject(highlight_fields);
                String title = highlightJsonObj == null ? null : highlightJsonObj.getString("title");
                if (!TextUtils.isEmpty(title)) {
                    title_display = Html.fromHtml(title);
                }
            }
            NewsCommonUtils.setVisibility(tv_title, VISIBLE).setText(title_display, resTag);
        }

    }

    @Override
    public boolean showPlayVoice() {
        // Forum items never offer voice playback.
        return false;
    }

    @Override
    public int getZanPadding(boolean zanShown) {
        // Ignores zanShown and returns the item spacing minus the like row's top dimension.
        return XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.new_news_img_item_space) - XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.news_itemZanTop);
    }

    @Override
    public int getShuffleTextPadding(boolean is_figuration) {
        // A fixed 10dp whatever is_figuration is.
        return NewsCommonUtils.dp2px(10);
    }

    /**
     * 列表分享操作的回调
     */
    public interface OnForumShareOperateListener {
        /**
         * Reported when a share completes; this holder forwards it to onShareResult with no
         * platform.
         */
        void onShareSuccess(String newsId);

        /**
         * Reported when the post should be removed; this holder drops it from the list.
         */
        void onShareDelete(String newsId, int deleteType);

        /**
         * Reported with the share platform; this holder adds one to the displayed share count.
         */
        void onShareResult(String newsId, PlatformType type);
    }

    /**
     * 从列表中删除该条目；嵌套列表删空后，再从外层列表中删除其所在的条目
     *
     * @param newsBean 要删除的条目
     */

    public void delNewsBeanItem(NewsBean newsBean) {
        // Without an adapter reference nothing is removed.
        if (newsBeanListAdapter != null) {
            // remove matches by equals and returns false if the bean is already gone, so the list
            // is only refreshed after a real removal.
            if (newsBeanListAdapter.getData().remove(newsBean)) {
                newsBeanListAdapter.notifyDataSetChanged();
            }
            // Only when this list is now empty and sits inside an outer list is the outer entry
            // removed too.
            if (NewsCommonUtils.isListEmpty(newsBeanListAdapter.getData()) && isNestingInside()) {
                if (newsBeanListAdapter instanceof NewsBeanListAdapter) {
                    NewsBeanListAdapter newsBeanListAdapter = (NewsBeanListAdapter) this.newsBeanListAdapter;
                    RecyclerView recyclerView = newsBeanListAdapter.recyclerView;
                    // The container holding the inner RecyclerView carries the outer item's bean
                    // under xsb_view_tag_item. The container's parent must be the outer
                    // RecyclerView, and its adapter must also be a NewsBeanListAdapter.
                    View containerView = (View) recyclerView.getParent();
                    Object object = containerView.getTag(R.id.xsb_view_tag_item);
                    if (object instanceof NewsBean) {
                        NewsBean outerNewsBean = (NewsBean) object;
                        if (containerView.getParent() instanceof RecyclerView) {
                            RecyclerView outerRecyclerView = (RecyclerView) containerView.getParent();
                            if (outerRecyclerView.getAdapter() instanceof NewsBeanListAdapter) {
                                NewsBeanListAdapter newsBeanAdapter = (NewsBeanListAdapter) outerRecyclerView.getAdapter();
                                // Removing the outer bean drops the whole nested block, and the
                                // outer list refreshes only if it was found.
                                if (newsBeanAdapter.getData().remove(outerNewsBean)) {
                                    newsBeanAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
