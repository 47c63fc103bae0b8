/*
 * Robolectric tests for the topic chooser, run against the local server. The first test starts
 * from the publish screen and clicks its topic tag. It checks the launched intent resolves to
 * ForumAddTopicListActivity, then builds the chooser from that same intent. It walks the tabs, the
 * search box and the empty state, and clicks a topic. The chooser's result is passed back to the
 * publish screen, whose topic layout must then hold the chosen id. The second test points the
 * client at a stopped server and expects the loading view's error text.
 */
package com.tormenix.xsb_richEditText.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.pribevan.loginregister.LoginActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsbserver.XsbServer;
import com.pribevan.xsbserver.XsbServerRule;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.AreActivityForumAddTopicListBinding;
import com.tormenix.xsb_richEditText.widget.ForumAddTopicLayout;
import com.tormenix.xsb_richEditText.widget.ForumTopicBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumAddTopicListActivityTest {
    @Rule
    public XsbServerRule rule = new XsbServerRule();

    /**
     * Lists the topic ids in the order the adapter holds them. It assumes the list's adapter is a
     * TopicListAdapter.
     */
    private static List<String> ids(AreActivityForumAddTopicListBinding v) {
        List<String> ids = new ArrayList<>();
        TopicListAdapter adapter = (TopicListAdapter) v.xrvContent.getItemsAdapter();
        for (ForumTopicBean topic : adapter.getData()) ids.add(topic.getId());
        return ids;
    }

    /**
     * Firing IME_ACTION_SEARCH stands in for the keyboard's search key, so the query is sent the
     * same way as from the real keyboard.
     */
    private static void search(AreActivityForumAddTopicListBinding v, String text) {
        v.retSearch.setText(text);
        v.retSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void choosesATopicByTabAndNameAndHandsItToThePublishScreensTopicLayout() throws Exception {
        // Signs in before opening the publish screen, which is reached through an ACTION_VIEW deep
        // link built from the router string.
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s1"));
        Activity publish = Robolectric.buildActivity(PublishImageTextForumActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(JumpUtils.toUrl(RuntimeEnvironment.getApplication().getString(R.string.are_router_post_ImageText_forum))))).setup().get();
        ForumAddTopicLayout topics = publish.findViewById(R.id.forumAddTopicLayout);
        topics.findViewById(R.id.clTopicTag).performClick();
        // Keeps the started intent so that receiveResult can later route the chooser's answer back
        // to the same request.
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ForumAddTopicListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);

        Activity chooser = Robolectric.buildActivity(ForumAddTopicListActivity.class, new Intent(started.intent)).setup().get();
        AreActivityForumAddTopicListBinding v = AreActivityForumAddTopicListBinding.bind(
                ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0));
        // first tab: hot topics, most posts first
        XsbServerRule.await(() -> ids(v).size() == 3);
        // The loading view is hidden once the first list has loaded.
        assertEquals(List.of("302", "301", "303"), ids(v));
        assertEquals(View.GONE, v.loadingView.getVisibility());

        // second tab: new topics, newest first
        v.vtlVTabHotNew.getContentLayout().getChildAt(1).performClick();
        // The list stays at three entries, so the wait is on the first id changing to 303.
        XsbServerRule.await(() -> ids(v).get(0).equals("303"));
        assertEquals(List.of("303", "302", "301"), ids(v));

        search(v, "美食");
        XsbServerRule.await(() -> ids(v).size() == 1);
        assertEquals(View.GONE, v.trvEmpty.getVisibility());
        // An empty query brings back the full list of three.
        search(v, "");
        XsbServerRule.await(() -> ids(v).size() == 3);
        // A query with no match empties the list and shows the empty view.
        search(v, "没有这个话题");
        XsbServerRule.await(() -> ids(v).isEmpty());
        assertEquals(View.VISIBLE, v.trvEmpty.getVisibility());

        search(v, "骑行");
        XsbServerRule.await(() -> ids(v).size() == 1);
        // Measuring and laying out makes the RecyclerView create view holders. Adapter positions
        // count the headers first, so getHeadersCount is the first topic.
        v.xrvContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.xrvContent.layout(0, 0, 1080, 1920);
        v.xrvContent.findViewHolderForAdapterPosition(v.xrvContent.getHeadersCount()).itemView.performClick();
        // Clicking a topic finishes the chooser with RESULT_OK.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // The result for the 骑行 search comes back as topic 301 in the publish screen's topic
        // layout.
        shadowOf(publish).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("301", topics.getHasChooseTopicIds());
    }

    @Test
    public void aFailedLoadShowsTheErrorStateOnTheLoadingView() throws Exception {
        // Starting and then stopping a server leaves a base URL that nothing answers, so the
        // chooser's load fails.
        XsbServer gone = XsbServer.start();
        CreateTaskFactory.baseUrl = gone.baseUrl();
        gone.stop();
        Activity chooser = Robolectric.buildActivity(ForumAddTopicListActivity.class).setup().get();
        LoadingView loading = chooser.findViewById(R.id.loadingView);
        XsbServerRule.await(() -> loading.getTextView().getText().toString().equals("网络连接失败，请检查网络"));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}
