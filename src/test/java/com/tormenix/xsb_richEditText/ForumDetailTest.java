/*
 * End-to-end tests of the forum post detail screen under Robolectric against the local server from
 * XsbServerRule. open resolves a detail URL through the manifest and waits for the fragment in
 * flContainer to hold the loaded data; XsbServerRule.await then polls for each later server round
 * trip. The tests cover link, image-text and video posts: headers, paged comments, likes that
 * resume after sign-in, comment add and delete, share-sheet actions, and topic spans. Server data
 * lives in rule.server.store() tables, which tests both seed and check, and the signed-in session
 * is global state that signIn sets and the @After method clears.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pribevan.loginregister.LoginActivity;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsbserver.XsbServerRule;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment;
import com.tormenix.xsb_richEditText.fragment.ForumLinkFragment;
import com.tormenix.xsb_richEditText.fragment.ForumNewImageTextDetailFragment;
import com.tormenix.xsb_richEditText.fragment.ForumVideoDetailFragment;
import com.tormenix.haiNingSdk.HaiNingTestApp;
import com.tormenix.xsb_richEditTex.databinding.ForumDetailVideoMessageBinding;
import com.tormenix.xsb_richEditTex.databinding.FragmentForumVideoDetailBinding;
import com.tormenix.xsb_richEditText.fragment.ImagePreViewFragment;
import com.tormenix.xsb_richEditText.models.ReplyData;
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter;
import com.tormenix.xsb_richEditText.widget.ForumDetailTopicListLayoutKt;
import com.tormenix.xsb_richEditText.widget.ForumTopicBean;
import com.tormenix.xsb_richEditText.utils.ForumDetailDataShareUtilKt;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.dialog.ShareDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test, so store changes in one
     * test are not seen by the others.
     */
    @Rule
    public XsbServerRule rule = new XsbServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Signing out after every test keeps a session opened by signIn from changing what the
        // next test sees, such as author-only posts or login prompts.
        XSBCoreApplication.getInstance().signOut();
    }

    /**
     * Tests expect the signed-in account's likes to be stored under memberId "10001", and treat
     * posts 1003 and 1004 as the account's own.
     */
    static void signIn() {
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s1"));
    }

    /** Opens the post's detail URL as the router does and waits until its fragment shows it. */
    private ForumDetailActivity open(String query) throws InterruptedException {
        // The query string is appended after "?", so callers pass only the post parameters, such
        // as "id=1001&readCountdown=5".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://xsb.app" + app.getString(R.string.forum_router_detail) + "?" + query));
        assertEquals(ForumDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        // The null check comes first because the fragment can be missing while the activity is
        // still being set up, and getForumDetailData cannot be called on null.
        XsbServerRule.await(() -> fragment(activity) != null && fragment(activity).getForumDetailData() != null);
        return activity;
    }

    public static BaseForumDetailFragment<?> fragment(ForumDetailActivity activity) {
        // The cast assumes flContainer holds a detail fragment; callers cast again to the subtype
        // they expect for the post.
        return (BaseForumDetailFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    static List<Object> rows(XRecyclerView list) {
        // This is the adapter's data only, without header rows, so a row's list position is its
        // index plus getHeadersCount().
        return ((ForumCommentAdapter) list.getItemsAdapter()).getData();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void linkPostShowsHeaderPagesCommentsAndItsSheetMoves() throws Exception {
        // readCountdown=5 is expected to start the countdown text at 5 s.
        ForumLinkFragment link = (ForumLinkFragment) fragment(open("id=1001&readCountdown=5"));
        XRecyclerView list = link.getMBinding().includeComment.rlvComment;
        // The first page holds 10 rows, while the header below counts 13 comments in all.
        XsbServerRule.await(() -> rows(list).size() == 10);
        ShadowWebView web = shadowOf(link.getMBinding().contentView);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("老街改造完成"));
        // Idling lets the header views bind to the loaded data before their texts are read.
        ShadowLooper.idleMainLooper();
        assertEquals("城市观察员", text(link.getHeaderViewBind().includeUser.tvName));
        assertEquals("西湖区", text(link.getHeaderViewBind().tvLocation));
        assertEquals("10:00 12浏览", text(link.getHeaderViewBind().tvTimeSeed));
        assertEquals("评论·13", text(link.getHeaderViewBind().tvComment));
        assertEquals("城事", text(link.getHeaderViewBind().rtvSubjectName));
        assertTrue(text(link.getHeaderViewBind().rtvTopicText).endsWith("  #城市更新  #周末去哪"));
        assertEquals("第12条评论", ((ReplyData) rows(list).get(0)).getContent());
        View countdown = link.getMBinding().flCountdown.getChildAt(0);
        assertEquals("阅读 5s", text(countdown));
        // Advancing the clock by one second moves the countdown from 5 s to 4 s.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("阅读 4s", text(countdown));

        link.getMBinding().includeComment.ivSliding.performClick();
        // One second of idling lets the sheet settle on its new state before the state is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, link.getBottomSheetBehavior().getState());
        link.getMBinding().includeComment.ivSliding.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, link.getBottomSheetBehavior().getState());

        // Scrolling to the 11th data row, past the loaded rows, triggers the next page; the list
        // then grows to all 13 comments.
        list.scrollToPosition(list.getHeadersCount() + 10);
        XsbServerRule.await(() -> rows(list).size() == 13);
        assertEquals("回复第1条", ((ReplyData) rows(list).get(12)).getContent());
        assertEquals(1, ((ReplyData) rows(list).get(12)).getPosition());

        // The second child of the header's title row reloads the comments; the test waits for the
        // first row to change to the second comment.
        link.getHeaderViewBind().forumNewHotTitle.getChildAt(1).performClick();
        XsbServerRule.await(() -> "第2条评论".equals(((ReplyData) rows(list).get(0)).getContent()));

        // a post under review (its author sees it) has no comment sheet
        signIn();
        ForumLinkFragment verifying = (ForumLinkFragment) fragment(open("id=1004"));
        assertEquals(View.GONE, verifying.getMBinding().includeComment.getRoot().getVisibility());
        assertEquals("审核中，仅自己可见", text(verifying.getMBinding().rtvAuditStatus));
    }

    @Test
    public void imageTextPostShowsContentGridAndCommentsAndScrollsToThem() throws Exception {
        // the forum's settings (the app asks once started) turn compression off: the content asks for compressed pictures
        rule.server.store().table("forum_tenant").get(0).put("imageCompression", 0);
        // The startup settings request also stores a video length of 300; waiting for it shows the
        // settings, with compression off, have arrived before the post opens.
        XsbServerRule.await(() -> SPUtil_MMKV.get().getInt(ConstantsKt.FORUM_VIDEO_LENGTH_KEY, 0) == 300);
        ForumNewImageTextDetailFragment post = (ForumNewImageTextDetailFragment) fragment(open("id=1002"));
        XRecyclerView list = post.getMBinding().xrvContent;
        XsbServerRule.await(() -> rows(list).size() == 2);
        ShadowLooper.idleMainLooper();
        // The content HTML is wrapped in the isFormHotTag div, and each image src is rewritten to
        // a server URL with a "?w=" query for a compressed picture.
        assertTrue(shadowOf(post.getContentLayoutBinding().webView).getLastLoadDataWithBaseURL().data
                .contains("<div class='isFormHotTag'><p>周末的公园，人很多。</p><img src=\"" + rule.server.baseUrl() + "/files/forum/1002-1.png?w="));
        assertEquals(View.GONE, post.getContentLayoutBinding().imgForumHot.getVisibility());
        androidx.recyclerview.widget.RecyclerView grid = post.getContentLayoutBinding().recyclerImage;
        // The grid shows all three of the post's pictures.
        assertEquals(3, grid.getAdapter().getItemCount());
        // the server's picture replaces the 64 px placeholder
        ImageView picture = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPic);
        // A loaded bitmap whose height is not 64 shows that the server picture has replaced the
        // placeholder.
        XsbServerRule.await(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() != 64);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ImagePreViewFragment preview = (ImagePreViewFragment) post.getChildFragmentManager().findFragmentByTag("ImagePreViewFragment");
        // Tapping the second picture opens the preview at index 1, not at the first picture.
        assertEquals(1, preview.getCurrentIndex());

        ForumNewImageTextDetailFragment hot = (ForumNewImageTextDetailFragment) fragment(open("id=1005"));
        // For post 1005 the hot image is shown and the web content is hidden, which is the
        // opposite of post 1002.
        assertEquals(View.VISIBLE, hot.getContentLayoutBinding().imgForumHot.getVisibility());
        assertEquals(View.GONE, hot.getContentLayoutBinding().webView.getVisibility());

        // Ten extra replies are seeded, each 1 ms apart in replyTime, so post 1002 has a full
        // first page of comments to scroll to.
        for (int i = 0; i < 10; i++) {
            JSONObject reply = new JSONObject();
            reply.put("id", "x" + i);
            reply.put("targetId", "1002");
            reply.put("content", "c" + i);
            reply.put("userId", "20002");
            reply.put("replyTime", 1600000000000L + i);
            rule.server.store().table("forum_replies").add(reply);
        }
        ForumNewImageTextDetailFragment scrolled = (ForumNewImageTextDetailFragment) fragment(open("id=1002&scrollToTarget=1"));
        XsbServerRule.await(() -> rows(scrolled.getMBinding().xrvContent).size() == 10);
        // 600 ms of clock is needed before the scroll to the comments has been applied.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        View firstComment = scrolled.getMBinding().xrvContent.getLayoutManager().findViewByPosition(2);
        // The first comment, at layout position 2, must sit right under the comment title bar,
        // offset by that title's height.
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.forum_detail_comment_title_height), firstComment.getTop());
        // scrollToTarget=1 only scrolls; no dialog may be showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        signIn();
        fragment(open("id=1002&scrollToTarget=3"));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Signed in, scrollToTarget=3 opens the comment input dialog, which is found by its
        // etComment field.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etComment));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeReplaysAfterSignInAndCommentsAreAddedAndDeleted() throws Exception {
        // Each post is opened signed out, so the like tap must first ask for login and then replay
        // after sign-in.
        for (String id : new String[]{"1001", "1002"}) {
            XSBCoreApplication.getInstance().signOut();
            ForumDetailActivity activity = open("id=" + id);
            BaseForumDetailFragment<?> f = fragment(activity);
            // The like view lives in the header binding for a link post and in the content binding
            // for an image-text post.
            View like = (f instanceof ForumLinkFragment ? ((ForumLinkFragment) f).getHeaderViewBind().includeLike
                    : ((ForumNewImageTextDetailFragment) f).getContentLayoutBinding().includeLike).ivLike;
            // The like only gets its click listener after the data loads, so tapping earlier would
            // do nothing.
            XsbServerRule.await(like::hasOnClickListeners);
            TextView zan = activity.findViewById(R.id.tvZan);
            // The expected count is the shown count plus one; for example, "0" becomes "1".
            String liked = String.valueOf(Integer.parseInt(text(zan)) + 1);
            zan.performClick();
            Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("xsb://xsb.app/loginregister/login", login.getDataString());
            signIn();
            // The session must exist before RESULT_OK is delivered, because the replayed like is
            // sent as the signed-in member.
            shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
            XsbServerRule.await(() -> liked.equals(text(zan)));
            assertTrue(zan.isSelected());
            assertTrue(rule.server.store().table("forum_zans").stream()
                    .anyMatch(z -> id.equals(z.getString("targetId")) && "10001".equals(z.getString("memberId"))));
        }

        // a comment on the link post: the header and the bar count as the server does
        ForumLinkFragment link = (ForumLinkFragment) fragment(open("id=1001"));
        link.openCommentInputDialog();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etComment)).setText("链接评论");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSend).performClick();
        // The header count and the bottom bar count each go from 13 to 14, in their own formats.
        XsbServerRule.await(() -> "评论·14".equals(text(link.getHeaderViewBind().tvComment)));
        assertEquals("评论 14", text(link.requireActivity().findViewById(R.id.tvCommentNum)));

        ForumDetailActivity post = open("id=1002");
        XRecyclerView list = ((ForumNewImageTextDetailFragment) fragment(post)).getMBinding().xrvContent;
        // This test starts from a fresh store, so post 1002 has only its two comments here.
        XsbServerRule.await(() -> rows(list).size() == 2);
        post.findViewById(R.id.tvInput).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etComment)).setText("新评论");
        input.findViewById(R.id.tvSend).performClick();
        // The new comment is inserted at the top of the list and the input dialog closes once the
        // send completes.
        XsbServerRule.await(() -> rows(list).size() == 3);
        assertEquals("新评论", ((ReplyData) rows(list).get(0)).getContent());
        assertFalse(input.isShowing());
        assertNotNull(rule.server.store().find("forum_replies", "content", "新评论"));

        TextView count = ((ForumNewImageTextDetailFragment) fragment(post)).getContentLayoutBinding().tvComment;
        XsbServerRule.await(() -> "评论·3".equals(text(count)));
        assertEquals("评论 3", text(post.findViewById(R.id.tvCommentNum)));
        ShadowLooper.idleMainLooper();
        // Deletion is done on reply r1002-2, found by id; the test scrolls to it first so that its
        // view holder exists.
        int mine = rows(list).indexOf(rows(list).stream().filter(r -> "r1002-2".equals(((ReplyData) r).getId())).findFirst().get());
        list.scrollToPosition(mine + list.getHeadersCount());
        ShadowLooper.idleMainLooper();
        // The delete button is on the row at its list position, which is its data index plus the
        // headers.
        list.findViewHolderForAdapterPosition(mine + list.getHeadersCount()).itemView.findViewById(R.id.tvDel).performClick();
        // Both the list and the counts drop back to 2 only after the server confirms the delete.
        XsbServerRule.await(() -> rows(list).size() == 2 && "评论·2".equals(text(count)));
        assertEquals("评论 2", text(post.findViewById(R.id.tvCommentNum)));
        assertEquals(null, rule.server.store().find("forum_replies", "id", "r1002-2"));
    }

    @Test
    public void videoPostPlaysShowsItsTextSharesLikesAndCommentsAndShowsAFailedVideo() throws Exception {
        signIn();
        // The copy of post 1006 becomes 1007 with a 3-byte file as its video, which is expected to
        // make the player show its error view.
        JSONObject broken = (JSONObject) rule.server.store().find("forum_posts", "id", "1006").clone();
        broken.put("id", "1007");
        broken.put("videoUrl", rule.server.putFile("forum/broken.mp4", new byte[3]));
        rule.server.store().table("forum_posts").add(broken);
        View error = ((ForumVideoDetailFragment) fragment(open("id=1007"))).getMBinding().videoError.getRoot();
        HaiNingTestApp.waitFor(() -> error.getVisibility() == View.VISIBLE); // the clock moves for the player's thread

        ForumDetailActivity activity = open("id=1006");
        FragmentForumVideoDetailBinding video = ((ForumVideoDetailFragment) fragment(activity)).getMBinding();
        com.google.android.exoplayer2.ExoPlayer player = video.vpVideo.getPlayer();
        // STATE_ENDED is accepted as well as playing, so a short video that finishes quickly still
        // passes.
        HaiNingTestApp.waitFor(() -> player.isPlaying() || player.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED);
        assertEquals(View.GONE, video.videoError.getRoot().getVisibility());
        ForumDetailVideoMessageBinding message = video.fvmMessage.getBinding();
        assertEquals("江边晨跑", text(message.acTvTitle));
        assertEquals("清晨的江边，跑步的人越来越多。", text(message.tvContent));
        // The more button swaps the short text for the scrolling full text, and close hides it
        // again.
        message.rtvMore.performClick();
        assertEquals(View.VISIBLE, message.scrollView.getVisibility());
        assertEquals(View.GONE, message.tvContent.getVisibility());
        message.rtvClose.performClick();
        assertEquals(View.GONE, message.scrollView.getVisibility());
        assertEquals("1", text(video.itlZan.getTextView()));
        assertEquals("评论 1", text(video.itlComment.getTextView()));

        video.civShare.performClick();
        ShadowLooper.idleMainLooper();
        ((ShareDialog) ShadowDialog.getLatestDialog()).getTopRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        XsbServerRule.await(() -> shareNum("1006") == 1);
        video.itlZan.performClick();
        // The like raises the shown count from 1 to 2 and marks it selected.
        XsbServerRule.await(() -> "2".equals(text(video.itlZan.getTextView())) && video.itlZan.isSelected());
        activity.findViewById(R.id.tvInput).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etComment)).setText("视频评论");
        input.findViewById(R.id.tvSend).performClick();
        XsbServerRule.await(() -> "评论 2".equals(text(video.itlComment.getTextView()))); // last: every request answered
    }

    /** The names of a sheet row's items. */
    static List<String> names(androidx.recyclerview.widget.RecyclerView row) {
        // The adapter is assumed to be a BaseRecyclerAdapter of GridItem; any other adapter throws
        // on the cast.
        List<String> names = new java.util.ArrayList<>();
        for (XSBBottomGridDialog.GridItem item : ((BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, ?>) row.getAdapter()).getData()) {
            names.add(item.title);
        }
        return names;
    }

    /** Opens the post's share sheet and taps the item of the row at position. */
    public static ShareDialog tap(ForumDetailActivity activity, boolean top, int position) {
        // Each call opens a new sheet from the more button, so callers never reuse a dismissed
        // sheet.
        activity.findViewById(R.id.iv_more).performClick();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // Idling lays out the rows so findViewHolderForAdapterPosition has holders to click.
        ShadowLooper.idleMainLooper();
        // A negative position only opens the sheet, so its rows can be inspected without tapping
        // anything.
        if (position >= 0) {
            (top ? sheet.getTopRecyclerView() : sheet.getBottomRecyclerView())
                    .findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        return sheet;
    }

    int shareNum(String id) {
        // The share count is read from the store, so it reflects only what the server has
        // recorded.
        return rule.server.store().find("forum_posts", "id", id).getIntValue("shareNum");
    }

    @Test
    public void shareSheetOfOthersPostSharesCopiesReportsAndDislikes() throws Exception {
        ForumDetailActivity activity = open("id=1001");
        ShareDialog sheet = tap(activity, false, -1);
        // For another user's post, the bottom row is copy link, report and not interested, in that
        // order, matching the taps at 0, 1 and 2 below.
        assertEquals(java.util.Arrays.asList("微信", "朋友圈", "QQ", "微博"), names(sheet.getTopRecyclerView()));
        assertEquals(java.util.Arrays.asList("复制链接", "举报", "不感兴趣"), names(sheet.getBottomRecyclerView()));
        sheet.dismiss();

        tap(activity, false, 0);
        XsbServerRule.await(() -> shareNum("1001") == 1);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copying puts the post's own deep link on the clipboard and also counts as a share, so
        // shareNum goes to 1.
        assertEquals("xsb://xsb.app/forum/detail?id=1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(activity, true, 0);
        // Sharing through the first top target raises shareNum to 2 and shows the success toast.
        XsbServerRule.await(() -> shareNum("1001") == 2 && "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(activity, false, 1);
        // Reporting while signed out asks for login instead of opening the report page.
        assertEquals("xsb://xsb.app/loginregister/login", shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
        signIn();
        tap(activity, false, 1);
        Intent report = shadowOf(activity).getNextStartedActivity();
        // Signed in, the report route opens with the post id as an extra.
        assertEquals("xsb://xsb.app" + app.getString(R.string.are_router_forum_report), report.getDataString());
        assertEquals("1001", report.getStringExtra("id"));

        tap(activity, false, 2);
        // Not interested finishes the detail screen with RESULT_OK and the post id, and stores a
        // dislike row on the server.
        XsbServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1001", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertNotNull(rule.server.store().find("forum_dislikes", "postId", "1001"));

        // elsewhere the caller removes the post: delSuccess with type 1
        androidx.fragment.app.FragmentActivity list = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // A one-element array lets the callback lambda record the type it receives.
        int[] removed = {-1};
        ForumDetailDataShareUtilKt.shareForumDetailData(list, null,
                ForumDetailDataShareUtilKt.getForumDetailData("1002", "20002", "t", null, "u", null, 4, null, null, 0),
                (data, type) -> {
                    removed[0] = type;
                    return kotlin.Unit.INSTANCE;
                }, null, null, null, null, null, null, true);
        ShadowLooper.idleMainLooper();
        ((ShareDialog) ShadowDialog.getLatestDialog()).getBottomRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        XsbServerRule.await(() -> removed[0] == 1);
    }

    @Test
    public void shareSheetOfOwnPostEditsByTypeAndDeletes() throws Exception {
        // Signing in first makes post 1003 the user's own, which swaps in the edit and delete
        // items.
        signIn();
        ForumDetailActivity activity = open("id=1003");
        ShareDialog sheet = tap(activity, false, 1);
        assertEquals(View.VISIBLE, sheet.getTopRecyclerView().getVisibility());
        assertEquals(java.util.Arrays.asList("复制链接", "编辑", "删除"), names(sheet.getBottomRecyclerView()));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Edit opens the image-text editor route with the post id; the route is chosen by the
        // post's type.
        assertEquals("xsb://xsb.app" + app.getString(R.string.are_router_post_NewImageText_forum), edit.getDataString());
        assertEquals("1003", edit.getStringExtra("id"));

        tap(activity, false, 2);
        // Delete asks for confirmation first; only the rt_ok button removes the post and finishes
        // the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rt_ok).performClick();
        XsbServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(null, rule.server.store().find("forum_posts", "id", "1003"));

        ShareDialog reviewing = tap(open("id=1004"), false, -1);
        // For the user's own post under review, the share targets are hidden and edit is left out,
        // so only copy link and delete remain.
        assertEquals(View.GONE, reviewing.getTopRecyclerView().getVisibility());
        assertEquals(java.util.Arrays.asList("复制链接", "删除"), names(reviewing.getBottomRecyclerView()));
    }

    @Test
    public void topicLinksFollowThePlaceholderAndRoute() {
        TextView view = new TextView(app);
        ForumTopicBean a = new ForumTopicBean("t1", "城市更新", null, null, null, null, null, null, null, null, null, "/forum/topic?id=t1");
        ForumTopicBean b = new ForumTopicBean("t2", "周末去哪", null, null, null, null, null, null, null, null, null, "/forum/topic?id=t2");
        ForumDetailTopicListLayoutKt.addTopicText(view, java.util.Arrays.asList(a, b), null);
        // With no placeholder, topics are joined with two spaces and no leading space.
        assertEquals("#城市更新  #周末去哪", text(view));
        ForumDetailTopicListLayoutKt.addTopicText(view, java.util.Arrays.asList(a, b), "   ");
        // With a placeholder, the placeholder plus two spaces come first: 3 spaces plus 2 gives 5
        // leading spaces.
        assertEquals("     #城市更新  #周末去哪", text(view));
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) view.getText()).getSpans(0, view.length(), android.text.style.ClickableSpan.class);
        // The second span belongs to the second topic, and clicking it routes to the scheme and
        // host plus that topic's path.
        spans[1].onClick(view);
        assertEquals("xsb://xsb.app/forum/topic?id=t2", shadowOf(app).getNextStartedActivity().getDataString());
        ForumDetailTopicListLayoutKt.addTopicText(view, java.util.Collections.emptyList(), null);
        // An empty topic list hides the view instead of leaving blank text.
        assertEquals(View.GONE, view.getVisibility());

        float space = view.getPaint().measureText(" ");
        // The placeholder fills the width with spaces plus one extra; for example, if a space
        // measures 4 px, 100 / 4 = 25, so the length is 26.
        assertEquals((int) Math.ceil(100 / space) + 1, ForumDetailTopicListLayoutKt.getPlaceText(100, view).length());
    }
}
