/*
 * Robolectric tests of forum post rows in NewsBeanListAdapter. They cover binding the author,
 * intro, medals, highlighted title, topic and the counts chosen by the viewNumTypesKey setting,
 * and a like that needs sign-in and is then mirrored on the server. They also cover the comment
 * tap that opens the post, and the share sheet that counts a share or removes the row as not
 * interesting. A last test checks that deleting the last post of a nested list removes the
 * enclosing row. post builds a bean and list lays out a RecyclerView so that holders exist. row,
 * text and shown read a holder's views by id. The server rule answers the app's network calls, and
 * the @Before hook waits until the forum settings fetched at start are stored.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static com.pribevan.xsbserver.XsbServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.loginregister.LoginActivity;
import com.pribevan.mvp.dialog.ShareDialog;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.PlatformShare;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsForumBean;
import com.pribevan.xsb_news_common.bean.NewsForumUser;
import com.pribevan.xsb_news_common.bean.UserMedalBean;
import com.pribevan.xsbserver.XsbServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsForumRowTest {
    @Rule
    public XsbServerRule rule = new XsbServerRule();

    private Activity activity;

    /** The app started: it fetched the forum's settings, under which the row acts and shows all its counts. */
    @Before
    public void start() throws Exception {
        // A plain resumed activity hosts the lists and records any activity the rows start.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // "1,2,3,4" is the setting under which the row shows reads, comments, likes and shares, as
        // the first test asserts.
        await(() -> "1,2,3,4".equals(SPUtil_MMKV.get().getString("viewNumTypesKey", null)));
    }

    /**
     * zans becomes the like count. The author id 20002 differs from the signed-in account 10001.
     */
    static NewsBean post(String id, String zans) {
        NewsBean bean = new NewsBean();
        bean.id = id;
        bean.list_title = "帖子" + id;
        bean.read_count_general = "30";
        bean.comment_count_general = "4";
        bean.like_count_general = zans;
        bean.news_forum_bean = new NewsForumBean();
        bean.news_forum_bean.id = id;
        bean.news_forum_bean.url = "/forum/detail?id=" + id;
        bean.news_forum_bean.shareLinkUrl = "https://news.example/f/" + id;
        bean.news_forum_bean.view_time = "1小时前";
        bean.news_forum_bean.api_simple_user_vo = new NewsForumUser();
        bean.news_forum_bean.api_simple_user_vo.nickname = "作者" + id;
        bean.news_forum_bean.api_simple_user_vo.user_id = "20002";
        return bean;
    }

    /** The list on screen, laid out; its rows by position. */
    RecyclerView list(NewsBean... beans) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
        // could not shrink when a row is removed.
        list.setAdapter(new NewsBeanListAdapter(new ArrayList<>(Arrays.asList(beans))));
        activity.setContentView(list);
        // Without a measure and layout the RecyclerView creates no holders, and row would return
        // null.
        layout(list);
        return list;
    }

    static void layout(View view) {
        // An exact 1080 by 1920 frame gives every row room to be created and laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static NewsNoPicForumItemViewHolder row(RecyclerView list, int position) {
        // Null if the position was not laid out; the cast holds only for forum rows.
        return (NewsNoPicForumItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    static TextView text(NewsNoPicViewHolder row, int id) {
        return row.itemView.findViewById(id);
    }

    static boolean shown(NewsNoPicViewHolder row, int id) {
        return row.itemView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowShowsAuthorIntroMedalsHighlightedTitleSubjectAndTheConfiguredCounts() {
        NewsBean chosen = post("1", "7");
        NewsForumBean forum = chosen.news_forum_bean;
        forum.is_chosen = true;
        forum.subject_name = "海宁美食";
        forum.share_num = "5";
        // The highlight JSON overrides name and title. The em tags are dropped, leaving the plain
        // text checked below.
        forum.highlight_fields = "{\"nick_name\":\"<em>作</em>者1\",\"title\":\"<em>高亮</em>标题\"}";
        forum.api_simple_user_vo.latest_profile = "最新动态";
        forum.api_simple_user_vo.account_intro = "个人简介";
        forum.api_simple_user_vo.cert_medals = Arrays.asList(new UserMedalBean(), new UserMedalBean(), new UserMedalBean());
        NewsBean plain = post("2", "0");
        plain.news_forum_bean.api_simple_user_vo.account_intro = "个人简介";
        plain.news_forum_bean.api_simple_user_vo.cert_medals = Arrays.asList(new UserMedalBean());
        plain.news_forum_bean.highlight_fields = "null"; // no highlights: its own name and title
        NewsBean bare = post("3", "0");
        // A null user hides the intro and every medal slot, as checked after the rebind.
        bare.news_forum_bean.api_simple_user_vo = null;

        NewsNoPicForumItemViewHolder row = row(list(chosen, plain, bare), 0);
        assertEquals("作者1", text(row, R.id.rtv_name_forum).getText().toString());
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.civ_header_forum)).getDrawable());
        TextView intro = text(row, R.id.rtv_account_intro);
        // With both present, latest_profile is shown in place of account_intro, and the view is
        // selected.
        assertEquals("最新动态", intro.getText().toString());
        assertTrue(intro.isSelected());
        CharSequence title = text(row, R.id.tv_title).getText();
        // The title starts with two spaces, and the first of them carries an ImageSpan, for the
        // chosen post.
        assertEquals("  高亮标题", title.toString());
        assertEquals(1, ((Spanned) title).getSpans(0, 1, ImageSpan.class).length);
        assertEquals("海宁美食", text(row, R.id.rtv_forumTopic).getText().toString());
        assertEquals("1小时前", text(row, R.id.rtv_time_forum).getText().toString());
        assertTrue(shown(row, R.id.rtv_readNum) && shown(row, R.id.rtv_commentNum) && shown(row, R.id.rtv_zanNum) && shown(row, R.id.rtv_Share));
        ViewGroup medals = row.itemView.findViewById(R.id.llVAuthenticationImg);
        // Three medals give three children in the medal strip.
        assertEquals(3, medals.getChildCount());

        // the same row bound again: one medal shown, the extra slots hidden; account_intro unselected
        row.bindData(1, plain);
        assertEquals(View.VISIBLE, medals.getChildAt(0).getVisibility());
        // Rebinding hides the unused slots rather than removing them, so the strip keeps three
        // children.
        assertEquals(View.GONE, medals.getChildAt(1).getVisibility());
        assertEquals(View.GONE, medals.getChildAt(2).getVisibility());
        assertEquals("个人简介", intro.getText().toString());
        assertFalse(intro.isSelected());
        // With highlight_fields "null" the plain list_title is shown.
        assertEquals("帖子2", text(row, R.id.tv_title).getText().toString());
        row.bindData(2, bare);
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals(View.GONE, medals.getChildAt(0).getVisibility());

        // viewNumTypes "1,4": reads and shares (only with a share_num), no comments or likes
        SPUtil_MMKV.get().put("viewNumTypesKey", "1,4");
        NewsNoPicForumItemViewHolder configured = row(list(chosen, plain), 0);
        assertTrue(shown(configured, R.id.rtv_readNum) && shown(configured, R.id.rtv_Share));
        assertFalse(shown(configured, R.id.rtv_commentNum) || shown(configured, R.id.rtv_zanNum));
        // The share count is shown with a suffix, here 5 shares.
        assertEquals("5转发", text(configured, R.id.rtv_Share).getText().toString());
        configured.bindData(1, plain);
        // plain has no share_num, so its share view is hidden even though setting 4 is on.
        assertFalse(shown(configured, R.id.rtv_Share));
    }

    @Test
    public void withForumReporterOnTheTapsDoNothing() {
        // With the reporter switch on, the like and comment taps are inert: the count stays "7赞"
        // and nothing is started.
        SPUtil_MMKV.get().put("openForumReporterKey", true);
        NewsNoPicForumItemViewHolder row = row(list(post("1", "7")), 0);
        row.itemView.findViewById(R.id.rtv_zanNum).performClick();
        row.itemView.findViewById(R.id.rtv_commentNum).performClick();
        assertEquals("7赞", text(row, R.id.rtv_zanNum).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void likeSignsInFirstThenFlipsTheLikeAndTheServerFollows() throws Exception {
        NewsBean bean = post("1002", "0");
        NewsNoPicForumItemViewHolder row = row(list(bean), 0);
        TextView zan = text(row, R.id.rtv_zanNum);
        // While signed out, a like tap starts the login route for result with the row's own
        // request code, and is_zan stays 0.
        zan.performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewsNoPicForumItemViewHolder.NEWS_LIST_FORUM_ZAN_CLICK_REQUEST, login.requestCode);
        assertEquals("xsb://xsb.app/loginregister/login", login.intent.getDataString());
        assertEquals(0, bean.news_forum_bean.is_zan);

        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s1"));
        // The result goes through the holder's static onActivityResult, which replays the pending
        // like now that a user is signed in.
        NewsNoPicForumItemViewHolder.onActivityResult(login.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, bean.news_forum_bean.is_zan);
        assertEquals("1", zan.getText().toString());
        assertEquals(activity.getColor(R.color.color_normal_theme), zan.getCurrentTextColor());
        // The like shows at once: count "1" in the theme colour, with the view disabled until the
        // server answers.
        assertFalse(zan.isEnabled());
        await(zan::isEnabled);
        // The server's forum_zans table now holds a like of post 1002 by member 10001.
        assertTrue(liked("1002"));

        // A second tap on the liked post undoes it: is_zan 0, count "0" and the support colour,
        // and the server row is gone.
        zan.performClick();
        await(zan::isEnabled);
        assertEquals(0, bean.news_forum_bean.is_zan);
        assertEquals("0", bean.like_count_general);
        assertEquals(activity.getColor(R.color.news_listTitleTextColor_support), zan.getCurrentTextColor());
        assertFalse(liked("1002"));

        // unliking a post shown with no likes stays at 0
        NewsBean liked = post("1001", "0");
        // Liked but shown with count "0": unliking must not go below zero.
        liked.news_forum_bean.is_zan = 1;
        TextView zan2 = text(row(list(liked), 0), R.id.rtv_zanNum);
        zan2.performClick();
        assertEquals("0", zan2.getText().toString());
        // Waiting for the request to finish keeps it from running past the test.
        await(zan2::isEnabled);
    }

    /** Whether the signed-in member's like of the post is on the server. */
    private boolean liked(String forumId) {
        // Looks through the server's like rows for one matching the post id and member 10001.
        return rule.server.store().table("forum_zans").stream()
                .anyMatch(z -> forumId.equals(z.getString("targetId")) && "10001".equals(z.getString("memberId")));
    }

    @Test
    public void commentOpensThePostScrolledToItsComments() {
        row(list(post("9", "0")), 0).itemView.findViewById(R.id.rtv_commentNum).performClick();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("xsb://xsb.app/forum/detail?id=9", started.getDataString());
        // The opened post is told to scroll to its comments with scrollToTarget 3.
        assertEquals(3, started.getIntExtra("scrollToTarget", -1));
    }

    /** Taps the sheet's item of that name. */
    static void tap(RecyclerView items, String name) {
        // The sheet's list is laid out so its items exist as children. Items are matched by their
        // tvName text, and an AssertionError is thrown if none matches.
        layout(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(com.pribevan.xsb_main.R.id.tvName)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void shareOpensTheSheetCountsTheShareAndNotInterestedRemovesTheRow() throws Exception {
        // Setting "4" shows only the share count. The signed-in user lets the share be counted.
        SPUtil_MMKV.get().put("viewNumTypesKey", "4");
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s1"));
        NewsBean bean = post("1002", "0");
        bean.news_forum_bean.share_num = "5";
        NewsBean next = post("1001", "0");
        next.news_forum_bean.share_num = "0";
        RecyclerView list = list(bean, next);
        TextView share = text(row(list, 0), R.id.rtv_Share);
        assertEquals("5转发", share.getText().toString());

        share.performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // Taps a platform item in the sheet's top row.
        tap(sheet.getTopRecyclerView(), "微信");
        // Running the main looper applies the share's posted updates before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The count goes from 5 to 6 on both the view and the bean.
        assertEquals("6", share.getText().toString());
        assertEquals("6", bean.news_forum_bean.share_num);
        List<kotlin.Pair<PlatformType, UMengToolsInit.ShareBean>> shared = PlatformShare.INSTANCE.getShared();
        // The last recorded share carries the post's shareLinkUrl.
        assertEquals("https://news.example/f/1002", shared.get(shared.size() - 1).getSecond().getUrl());

        share.performClick();
        // The bottom row's "不感兴趣" item removes the post asynchronously, so the test waits for the
        // adapter to hold one bean.
        tap(((ShareDialog) ShadowDialog.getLatestDialog()).getBottomRecyclerView(), "不感兴趣");
        NewsBeanListAdapter adapter = (NewsBeanListAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() == 1);
        assertEquals(Arrays.asList(next), adapter.getData());
    }

    @Test
    public void deletingTheLastPostOfANestedListRemovesItsEnclosingRow() {
        NewsBean only = post("1002", "0");
        RecyclerView inner = new RecyclerView(activity);
        inner.setLayoutManager(new LinearLayoutManager(activity));
        inner.setAdapter(new NewsBeanListAdapter(new ArrayList<>(Arrays.asList(only))));
        NewsBean block = new NewsBean();
        NewsBean next = post("1001", "0");
        // the outer list shows block as a row holding the inner list
        RecyclerView outer = new RecyclerView(activity);
        outer.setLayoutManager(new LinearLayoutManager(activity));
        // The outer adapter wraps the inner list in a box for view type 0 and binds other types
        // normally.
        outer.setAdapter(new NewsBeanListAdapter(new ArrayList<>(Arrays.asList(block, next))) {
            @Override
            public NewsNoPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType != 0) return super.onCreateViewHolder(parent, viewType);
                FrameLayout box = new FrameLayout(activity);
                box.addView(inner);
                return new NewsNoPicViewHolder(box, 0);
            }

            @Override
            public void onBindViewHolder(NewsNoPicViewHolder holder, int position) {
                // Tagging the box with block lets a deletion inside the inner list find the outer
                // bean to remove.
                if (getData().get(position) == block) holder.itemView.setTag(R.id.xsb_view_tag_item, block);
                else super.onBindViewHolder(holder, position);
            }
        });
        activity.setContentView(outer);
        layout(outer);
        // Both lists are laid out, so the inner holder exists for row to return.
        layout(inner);

        // Deleting the only inner post empties the inner adapter and removes block from the outer
        // one, leaving next.
        row(inner, 0).delNewsBeanItem(only);
        assertEquals(0, inner.getAdapter().getItemCount());
        assertEquals(Arrays.asList(next), ((NewsBeanListAdapter) outer.getAdapter()).getData());
    }
}
