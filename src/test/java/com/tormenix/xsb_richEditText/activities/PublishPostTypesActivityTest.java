/*
 * Covers the link, video and new image-text publish screens, each reached the way a user reaches
 * it. The edit helper opens the seeded post's detail screen, taps 编辑, checks which activity the
 * started intent resolves to and builds it once its subject data arrives. Each test then checks
 * the pre-filled fields and makes the screen refuse an incomplete post. It answers pickers with
 * the png and mp4 files from PublishImageTextForumActivityTest, publishes, and reads the stored
 * post back by its id.
 */
package com.tormenix.xsb_richEditText.activities;

import static com.pribevan.xsbserver.XsbServerRule.await;
import static com.tormenix.xsb_richEditText.activities.PublishImageTextForumActivityTest.mp4;
import static com.tormenix.xsb_richEditText.activities.PublishImageTextForumActivityTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.pribevan.loginregister.LoginActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsbserver.XsbServerRule;
import com.sun.net.httpserver.HttpServer;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.ForumDetailTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The link, video and new image-text publish screens, each opened by 编辑 on one's own seeded post. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTypesActivityTest {
    /**
     * JUnit builds a new rule for each test method. Unlike the first test class, no topic is
     * seeded here.
     */
    @Rule
    public XsbServerRule xsb = new XsbServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s-1"));
    }

    /** Taps 编辑 in the share sheet of the post's detail and opens the screen it routes to, filled. */
    private <T extends BasePublishForumActivity<?>> T edit(String id, Class<T> screen) throws Exception {
        Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://xsb.app/forum/detail?id=" + id)).setPackage(app.getPackageName());
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class, detail).setup().get();
        // The detail fragment and its data load asynchronously, and the share-sheet tap needs
        // both.
        await(() -> ForumDetailTest.fragment(activity) != null && ForumDetailTest.fragment(activity).getForumDetailData() != null);
        ForumDetailTest.tap(activity, false, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Resolving through the manifest makes the test fail if 编辑 routes to a different screen
        // for this post type.
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(edit, 0).activityInfo.name);
        T a = Robolectric.buildActivity(screen, edit).setup().get();
        // The edit intent makes the screen load the post, and its fields are read only after the
        // subject data is set.
        await(() -> a.selectedForumSubjectData != null);
        return a;
    }

    /**
     * Same picker answer as in the first test class, but the trigger is a view id rather than a
     * tool item.
     */
    private static void pick(Activity a, int view, File file) {
        a.findViewById(view).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private JSONObject publish(Activity a, int next, String id) throws Exception {
        a.findViewById(next).performClick();
        await(a::isFinishing);
        // The edited post keeps its seeded id, so it is read back from forum_posts by that id.
        return xsb.server.store().find("forum_posts", "id", id);
    }

    @Test
    public void linkPostTakesTheLinkedPagesTitleAndAPicture() throws Exception {
        // Port 0 on loopback takes a free port. Every path is answered with the same page, whose
        // title is 运河音乐节.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] html = "<html><head><title>运河音乐节</title></head></html>".getBytes(StandardCharsets.UTF_8);
        page.createContext("/", e -> {
            e.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            e.sendResponseHeaders(200, html.length);
            e.getResponseBody().write(html);
            e.close();
        });
        page.start();
        PublishLinkForumActivity a = edit("1008", PublishLinkForumActivity.class);
        EditText url = a.findViewById(R.id.et_linkUrl);
        assertEquals("xsb://xsb.app/news/detail?id=89", url.getText().toString());
        // Both the link and its title come pre-filled from the seeded post 1008.
        assertEquals("西湖音乐节开票", a.getLinkTitle());
        url.setText("");
        a.findViewById(R.id.rtv_next).performClick();
        // An empty link is refused with 请输入链接, and the screen stays open.
        assertEquals("请输入链接", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        String link = "http://127.0.0.1:" + page.getAddress().getPort() + "/music";
        url.setText(link);
        a.findViewById(R.id.tv_get_title).performClick();
        // Fetching the title is asynchronous; the page server is stopped only after the title has
        // arrived.
        await(() -> "运河音乐节".equals(a.getLinkTitle()));
        page.stop(0);
        a.findViewById(R.id.iLChooseLocation).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_poi", new PoiItem("p1", new LatLonPoint(30.25, 120.16), "西湖文化广场", "")));
        assertEquals("西湖文化广场", ((TextView) a.findViewById(R.id.rtv_location)).getText().toString());
        pick(a, R.id.iv_img, png("link.png"));
        JSONObject post = publish(a, R.id.rtv_next, "1008");
        assertEquals("运河音乐节", post.getString("title"));
        assertEquals(link, post.getString("linkUrl"));
        // A link post is stored with postType 2. Its picture is the uploaded file, whose url ends
        // in /image.
        assertEquals(2, post.getIntValue("postType"));
        assertEquals("西湖文化广场", post.getString("location"));
        assertTrue(post.getString("linkPic"), post.getString("linkPic").endsWith("/image"));
    }

    @Test
    public void videoPostReplacesItsVideoAndText() throws Exception {
        PublishVideoForumActivity a = edit("1009", PublishVideoForumActivity.class);
        assertEquals("运河夜景", ((EditText) a.findViewById(R.id.etTitle)).getText().toString());
        assertEquals("拱宸桥一带。", ((EditText) a.findViewById(R.id.etContent)).getText().toString());
        // The seeded video's length is shown as minutes:seconds.
        assertEquals("01:15", ((TextView) a.findViewById(R.id.rtvVideoTime)).getText().toString());
        a.findViewById(R.id.imgDel).performClick();
        a.findViewById(R.id.rtvNext).performClick();
        // Once the video is deleted, publishing is refused with 请选择视频 until a new video is picked.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        pick(a, R.id.imVideo, mp4("night.mp4"));
        ((EditText) a.findViewById(R.id.etContent)).setText("灯很亮");
        JSONObject post = publish(a, R.id.rtvNext, "1009");
        JSONObject video = xsb.server.store().find("forum_media", "kind", "video");
        String content = post.getString("content");
        assertTrue(content, content.contains("\"" + video.getString("url") + "\" data-forum-media-id=\"" + video.getString("id") + "\""));
        // The uploaded video element comes first, and the new text is stored as a trailing
        // paragraph.
        assertTrue(content, content.endsWith("<p>灯很亮</p>"));
    }

    @Test
    public void newImageTextPostAddsAPicture() throws Exception {
        PublishNewImageTextForumActivity a = edit("1003", PublishNewImageTextForumActivity.class);
        EditText text = a.findViewById(R.id.mEditText);
        assertEquals("大家好。", text.getText().toString());
        RecyclerView pictures = a.findViewById(R.id.recyclerImage);
        // The seeded post shows two items. The main looper is idled so view holders exist before
        // one is tapped.
        assertEquals(2, pictures.getAdapter().getItemCount());
        shadowOf(a.getMainLooper()).idle();
        // Tapping the item at position 1 starts a picker, and its answer adds new.png.
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("new.png"))));
        text.setText("周末去爬山\n天气很好");
        JSONObject post = publish(a, R.id.rtvNext, "1003");
        // The first line of the text becomes the title. The seeded attachment keeps its url, and
        // the new upload follows it.
        assertEquals("周末去爬山", post.getString("title"));
        assertEquals(xsb.server.baseUrl() + "/files/forum/1003-1.png", post.getJSONArray("attachmentImageUrls").getString(0));
        assertEquals(xsb.server.store().find("forum_media", "kind", "image").getString("url"), post.getJSONArray("attachmentImageUrls").getString(1));
    }
}
