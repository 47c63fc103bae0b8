/*
 * Drives the image-text forum publish screen end to end under Robolectric, against the in-process
 * server that XsbServerRule provides, and then checks what that server stored. Each test opens the
 * screen through its deep link and fills it by tapping real views. It answers every
 * started-for-result intent with shadowOf(...).receiveResult and uses await for asynchronous work
 * such as loading the subject or publishing. Results are read back from the server's forum_posts
 * and forum_media tables by title or by kind, so the assertions see what the screen actually sent.
 * The fill helper builds a valid post with title, body, one tag, a location and topic t9, and
 * several tests start from it.
 */
package com.tormenix.xsb_richEditText.activities;

import static com.pribevan.xsbserver.XsbServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.pribevan.loginregister.LoginActivity;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.SessionId;
import com.pribevan.xsbserver.XsbServerRule;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.ConstantsKt;
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.IARE_ToolItem;
import com.tormenix.xsb_richEditText.widget.ForumTopicBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PublishImageTextForumActivityTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method. The tests seed
     * and read the rule's xsb.server store.
     */
    @Rule
    public XsbServerRule xsb = new XsbServerRule();
    /**
     * Used to resolve intents through the package manager, to read the route string and to locate
     * the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Every test starts signed in, so the screen opens without redirecting to login. The
        // signed-out test calls signOut first to undo this.
        XSBCoreApplication.getInstance().signIn(LoginActivity.localAccount(), new SessionId("s-1"));
        // Seeds topic t9 so that the topic chosen in fill and the topic restored from a draft both
        // name a row the server holds.
        xsb.server.store().table("forum_topics").add(new JSONObject().fluentPut("id", "t9").fluentPut("topicName", "城市更新"));
    }

    /** The publish route, opened with its query; waits for the subject when one is named. */
    private PublishImageTextForumActivity open(String query) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://xsb.app" + app.getString(R.string.are_router_post_ImageText_forum) + "?" + query))
                .setPackage(app.getPackageName());
        // Checks that the manifest maps the deep link to the publish activity, not merely that the
        // class can be built.
        assertEquals(PublishImageTextForumActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() runs the whole lifecycle up to visible, so the views and listeners exist when
        // this method returns.
        PublishImageTextForumActivity a = Robolectric.buildActivity(PublishImageTextForumActivity.class, intent).setup().get();
        // The subject arrives asynchronously, and callers tap views only after
        // selectedForumSubjectData is set. A query without subjectId, such as the draft's
        // id=...&has_DRAFT=1, returns at once, and the caller waits itself.
        if (query.contains("subjectId")) await(() -> a.selectedForumSubjectData != null);
        return a;
    }

    /**
     * Writes the bytes to a named file in the app cache directory and overwrites any earlier file
     * with that name. PublishPostTypesActivityTest imports png and mp4, which are built on this
     * method, statically.
     */
    static File file(String name, byte[] bytes) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /**
     * Produces a picture file from a fixed base64 payload, for the image picker and the upload
     * path.
     */
    static File png(String name) throws IOException {
        return file(name, Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg=="));
    }

    static File mp4(String name) throws IOException {
        return file(name, "\0\0\0\u0018ftypmp42....".getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Taps a media tool and answers its picker with file; returns the picker's intent. */
    private static Intent pick(Activity a, IARE_ToolItem tool, File file) {
        tool.getView(a).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return picker.intent;
    }

    /**
     * Searches the tree depth first and returns the first TextView whose text equals text
     * character for character; contentEquals ignores spans. Returns null when nothing matches. The
     * instanceof test inside the loop condition lets leaf views skip the loop.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Title, content, the tag 吐槽 through the tag dialog, a location and the topic t9. */
    private void fill(PublishImageTextForumActivity a) throws Exception {
        ((EditText) a.findViewById(R.id.et_title)).setText("周末去哪");
        ((AREditText) a.findViewById(R.id.arEditText)).append("公园里人很多");
        a.findViewById(R.id.tvSelectTag).performClick();
        // The tag dialog is a DialogFragment with the tag "TagSelectDialog", and its view and rows
        // appear later. The check goes from fragment to view to the row, so no step dereferences
        // null.
        await(() -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TagSelectDialog");
            return d != null && d.getView() != null && find(d.getView(), "吐槽") != null;
        });
        // The fragment is looked up again because the lambda's local cannot leave it.
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TagSelectDialog")).getView();
        find(dialog, "吐槽").performClick();
        // Confirms the tag. The publish test later expects this choice to be stored as labelIds
        // "12".
        find(dialog, "确定").performClick();
        a.findViewById(R.id.rtv_location).performClick();
        ShadowActivity.IntentForResult location = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("xsb://xsb.app/forum/location/select", location.intent.getDataString());
        // Answers the location picker with a PoiItem under the extra key intent_selected_poi. Its
        // title and longitude 120.16 are what the publish test finds later in location and lng.
        shadowOf(a).receiveResult(location.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_poi", new PoiItem("p1", new LatLonPoint(30.25, 120.16), "西湖文化广场", "")));
        a.findViewById(R.id.clTopicTag).performClick();
        ShadowActivity.IntentForResult topics = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("xsb://xsb.app/forum/topic/add", topics.intent.getDataString());
        // The ForumTopicBean carries the seeded id t9 and its name. The publish test checks that
        // topicIds becomes "t9".
        shadowOf(a).receiveResult(topics.intent, Activity.RESULT_OK, new Intent().putExtra("TO_TOPIC_LIST_REQUEST_CHOOSE",
                new ForumTopicBean("t9", "城市更新", null, null, null, null, null, null, null, null, null, null)));
    }

    /** The screen the manifest maps the publish screen's intent to, not yet created. */
    private <T extends Activity> ActivityController<T> screen(Intent intent, Class<T> type) {
        // Runs the same manifest check as open, for a screen the publish screen launched, and
        // wraps a copy of the recorded intent. The controller is returned before create, so
        // callers can prepare shadows at any lifecycle step.
        assertEquals(type.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(type, new Intent(intent));
    }

    /** Taps the row showing text on the picker and hands the picker's answer back to a. */
    private static void choose(PublishImageTextForumActivity a, Intent request, Activity picker, String text) throws Exception {
        // Waits until the row is rendered. The tap then goes to the TextView if it has its own
        // listener, otherwise to its parent row. The picker's result code and intent are then
        // delivered to a as the answer to request.
        await(() -> find(picker.getWindow().getDecorView(), text) != null);
        View row = find(picker.getWindow().getDecorView(), text);
        (row.hasOnClickListeners() ? row : (View) row.getParent()).performClick();
        shadowOf(a).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps 添加位置; the picker lists place, as the geocoder names the device's location, and text is tapped. */
    private ForumLocationSelectActivity chooseLocation(PublishImageTextForumActivity a, Address place, String text) throws Exception {
        a.findViewById(R.id.rtv_location).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // Only created, not started: the geocoder shadow must hold place before the remaining
        // lifecycle steps run.
        ActivityController<ForumLocationSelectActivity> controller = screen(request, ForumLocationSelectActivity.class).create();
        shadowOf(controller.get().getGeocoder()).setFromLocation(Collections.singletonList(place));
        ForumLocationSelectActivity picker = controller.start().resume().visible().get();
        // Waiting for the place's feature name proves the list is filled. Only then is text
        // tapped, and text may be another row, such as 不显示位置.
        await(() -> find(picker.getWindow().getDecorView(), place.getFeatureName()) != null);
        choose(a, request, picker, text);
        return picker;
    }

    /** Writes title and a line, publishes, and returns the stored post. */
    private JSONObject publish(PublishImageTextForumActivity a, String title) throws Exception {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((AREditText) a.findViewById(R.id.arEditText)).append("正文");
        // rtv_next publishes, and finishing marks the end. post(title) then returns the stored
        // row, or null if none was stored.
        a.findViewById(R.id.rtv_next).performClick();
        await(a::isFinishing);
        return post(title);
    }

    private JSONObject post(String title) {
        // Walks a copy of the table, so rows the server adds meanwhile do not change the list
        // being iterated. Returns the first row with an equal title.
        for (JSONObject row : new ArrayList<>(xsb.server.store().table("forum_posts"))) {
            if (title.equals(row.getString("title"))) return row;
        }
        return null;
    }

    private List<JSONObject> media(String kind) {
        List<JSONObject> found = new ArrayList<>();
        // Collects every row of the given kind, in table order. The result is empty when none
        // exist, so media(kind).get(0) throws if nothing was uploaded.
        for (JSONObject row : new ArrayList<>(xsb.server.store().table("forum_media"))) {
            if (kind.equals(row.getString("kind"))) found.add(row);
        }
        return found;
    }

    @Test
    public void signedOutGoesToLoginAndClosesWhenStillSignedOut() throws Exception {
        XSBCoreApplication.getInstance().signOut();
        PublishImageTextForumActivity a = open("subjectId=1");
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        // The request code must equal the activity's to_login_request for its result handling to
        // match this answer. A cancel with null data while still signed out must finish the
        // screen.
        assertEquals(PublishImageTextForumActivity.to_login_request, login.requestCode);
        assertEquals("xsb://xsb.app/loginregister/login", login.intent.getDataString());
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void writeAndPublishUploadsMediaIntoTheHtml() throws Exception {
        // the forum settings the app fetched once started: videos up to 300 s
        await(() -> SPUtil_MMKV.get().getInt(ConstantsKt.FORUM_VIDEO_LENGTH_KEY, 0) == 300);
        // Signed in, so opening starts no activity, which the next line checks.
        PublishImageTextForumActivity a = open("subjectId=1");
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        View next = a.findViewById(R.id.rtv_next), draft = a.findViewById(R.id.rtv_save_draft);
        ((EditText) a.findViewById(R.id.et_title)).setText("周末去哪");
        // The counter reads length/100, and the four-character title gives "4/100".
        assertEquals("4/100", ((TextView) a.findViewById(R.id.titleCount)).getText().toString());
        // A title alone does not enable publishing, but the draft button is enabled already. After
        // fill, publishing is enabled.
        assertFalse(next.isEnabled());
        assertTrue(draft.isEnabled());
        fill(a);
        assertTrue(next.isEnabled());
        pick(a, a.toolItem_Image, png("a.png"));
        pick(a, a.toolItem_Image, png("b.png"));
        // The video picker's intent carries the 300-second limit that was awaited above, in
        // MediaStore.EXTRA_DURATION_LIMIT.
        assertEquals(300, pick(a, a.toolItem_Video, mp4("c.mp4")).getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        next.performClick();
        await(a::isFinishing);

        JSONObject post = post("周末去哪");
        // A published post is stored with auditStatus 0; the draft test expects 100.
        assertEquals(0, post.getIntValue("auditStatus"));
        assertEquals("1", post.getString("subjectId"));
        assertEquals("12", post.getString("labelIds"));
        assertEquals("t9", post.getString("topicIds"));
        assertEquals("西湖文化广场", post.getString("location"));
        assertEquals("120.16", post.getString("lng"));
        String html = post.getString("content");
        assertTrue(html, html.contains("公园里人很多"));
        // No local cache path may remain: each picked file must be replaced by its uploaded url
        // before the HTML is sent.
        assertFalse(html, html.contains(app.getCacheDir().getPath()));
        assertEquals(2, media("image").size());
        for (JSONObject image : media("image")) {
            // Each image must appear with src first and then data-forum-media-id, in exactly that
            // attribute order.
            assertTrue(html, html.contains("<img src=\"" + image.getString("url") + "\" data-forum-media-id=\"" + image.getString("id") + "\""));
        }
        JSONObject video = media("video").get(0);
        // The video element's poster is its own url followed by "/cover".
        assertTrue(html, html.contains("\"" + video.getString("url") + "\" data-forum-media-id=\"" + video.getString("id")
                + "\" poster=\"" + video.getString("url") + "/cover\""));
        assertEquals("xsb://xsb.app/forum/publish/complete", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void draftIsSavedAndReopensFilled() throws Exception {
        PublishImageTextForumActivity a = open("subjectId=1");
        fill(a);
        a.findViewById(R.id.rtv_save_draft).performClick();
        await(a::isFinishing);
        // Saving a draft shows 保存成功, finishes the screen and stores the row with auditStatus 100.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = post("周末去哪");
        assertEquals(100, post.getIntValue("auditStatus"));

        // Reopens the draft by its stored id. The query has no subjectId, so open does not wait,
        // and the next line waits instead.
        PublishImageTextForumActivity b = open("id=" + post.getString("id") + "&has_DRAFT=1");
        await(() -> b.selectedForumSubjectData != null);
        assertEquals("周末去哪", ((EditText) b.findViewById(R.id.et_title)).getText().toString());
        assertEquals("公园里人很多", ((AREditText) b.findViewById(R.id.arEditText)).getText().toString());
        assertEquals("西湖文化广场", ((TextView) b.findViewById(R.id.rtv_location)).getText().toString());
        assertEquals("吐槽", b.selectedTagList.get(0).getTitle());
        // The topic layout reports the chosen topic ids as one string; a single topic gives "t9".
        assertEquals("t9", b.<com.tormenix.xsb_richEditText.widget.ForumAddTopicLayout>findViewById(R.id.forumAddTopicLayout).getHasChooseTopicIds());
        // When a draft is edited, the save-draft button stays visible.
        assertEquals(View.VISIBLE, b.findViewById(R.id.rtv_save_draft).getVisibility());
    }

    @Test
    public void piecewiseSubjectJoinsFilledSectionsIntoTheTitle() throws Exception {
        PublishImageTextForumActivity a = open("subjectId=2");
        ViewGroup sections = a.findViewById(R.id.ll_piecewise);
        // Subject 2 has three sections, and the normal title row is hidden.
        assertEquals(3, sections.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.ll_publish_normal_title).getVisibility());
        EditText first = sections.getChildAt(0).findViewById(R.id.ret_title);
        EditText third = sections.getChildAt(2).findViewById(R.id.ret_title);
        assertEquals("店名", first.getHint().toString());
        first.setText("老张火锅");
        third.setText("80元");
        ((AREditText) a.findViewById(R.id.arEditText)).append("味道不错");
        // With the middle section empty, publishing stays disabled, but saving a draft still
        // works.
        assertFalse(a.findViewById(R.id.rtv_next).isEnabled());
        a.findViewById(R.id.rtv_save_draft).performClick();
        await(a::isFinishing);
        // Only the filled sections are joined with '+': "老张火锅" + "+" + "80元", with the empty
        // middle section skipped. The result becomes both the title and piecewiseContent.
        JSONObject post = post("老张火锅+80元");
        assertEquals("老张火锅+80元", post.getString("piecewiseContent"));
    }

    @Test
    public void voiceClipsUploadFirstAndBecomeUrls() throws Exception {
        // Grants RECORD_AUDIO on the application shadow, so permission checks for the voice tool
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PublishImageTextForumActivity a = open("subjectId=1");
        ((EditText) a.findViewById(R.id.et_title)).setText("听听这个");
        a.toolItem_Voice.getView(a).performClick();
        // The hold-to-talk button is found in the toolbar by its label.
        View hold = find(a.findViewById(R.id.areToolbar), "按住 说话");
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Down at t, the clock moved three seconds forward, then up at t+3000. getSecond reports
        // 3000 for this hold.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1, a.getAllVoiceList().size());
        assertEquals(3000L, (long) a.getAllVoiceList().get(0).getSecond());
        pick(a, a.toolItem_Image, png("v.png"));
        a.findViewById(R.id.rtv_next).performClick();
        await(a::isFinishing);

        String html = post("听听这个").getString("content");
        JSONObject audio = media("audio").get(0);
        assertTrue(html, html.contains("<audio src=\"" + audio.getString("url") + "\" data-duration=\"3000\">"));
        // A lower numeric id is taken to mean an earlier upload, so the voice clip must reach the
        // server before the picture.
        assertTrue(Long.parseLong(audio.getString("id")) < Long.parseLong(media("image").get(0).getString("id")));
    }

    @Test
    public void fixedSubjectOpensTheTagDialogAndAChangeableOneTheSubjectPicker() throws Exception {
        // With Specially_Subject_canChange=0, tapping the subject starts nothing.
        PublishImageTextForumActivity fixed = open("subjectId=1&Specially_Subject_canChange=0");
        fixed.findViewById(R.id.tv_topic).performClick();
        ShadowActivity.IntentForResult none = shadowOf(fixed).getNextStartedActivityForResult();
        assertNull(none);
        fill(fixed);
        RecyclerView chips = fixed.findViewById(R.id.rvTags);
        // After fill, the one chosen tag shows as a single chip, and the tag selector is hidden.
        assertEquals(1, chips.getAdapter().getItemCount());
        assertEquals(View.GONE, fixed.findViewById(R.id.tvSelectTag).getVisibility());

        PublishImageTextForumActivity changeable = open("subjectId=1");
        changeable.findViewById(R.id.tv_topic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(changeable).getNextStartedActivityForResult();
        // Without the flag, tapping the subject opens the subject picker with
        // select_topic_request.
        assertEquals(PublishImageTextForumActivity.select_topic_request, picker.requestCode);
        assertEquals("xsb://xsb.app/forum/subject/select", picker.intent.getDataString());
    }

    @Test
    public void tappedImageIsDeletedWithItsLinesAndLeavesTheUploadList() throws Exception {
        PublishImageTextForumActivity a = open("subjectId=1");
        AREditText editor = a.findViewById(R.id.arEditText);
        editor.setText("a");
        editor.setSelection(1);
        pick(a, a.toolItem_Image, png("d.png"));
        editor.append("b");
        assertEquals("a\n\uFFFC\nb", editor.getText().toString());
        // Lets the main looper run so the editor is laid out before getLayout is read.
        shadowOf(a.getMainLooper()).idle();
        Layout layout = editor.getLayout();
        int line = layout.getLineForOffset(2);
        // Offset 2 is the placeholder. x is two pixels inside its left edge and y is the middle of
        // its line. Padding is added to turn layout coordinates into view coordinates.
        float x = layout.getPrimaryHorizontal(2) + 2 + editor.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + editor.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 50 ms tap on the image asks for confirmation before deleting.
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除图片?", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        confirm.findViewById(R.id.rt_ok).performClick();
        // Confirming removes the placeholder together with both newlines, leaving "ab", and drops
        // the image's path from the tool.
        assertEquals("ab", editor.getText().toString());
        assertTrue(a.toolItem_Image.getPaths().isEmpty());
    }

    @Test
    public void failedUploadOrPublishKeepsTheScreenAndBackAsksToSave() throws Exception {
        PublishImageTextForumActivity a = open("subjectId=1");
        fill(a);
        // A .png name on non-picture bytes: the upload must fail with 不支持的图片格式.
        pick(a, a.toolItem_Image, file("not-a-picture.png", "hello".getBytes(StandardCharsets.UTF_8)));
        a.findViewById(R.id.rtv_next).performClick();
        await(() -> "不支持的图片格式".equals(ShadowToast.getTextOfLatestToast()));
        // Runs pending main-thread work, then checks that nothing was stored and that the screen
        // stays open.
        shadowOf(a.getMainLooper()).idle();
        assertNull(post("周末去哪"));
        assertFalse(a.isFinishing());

        // Clearing the paths lets the second attempt skip the bad image. Emptying forum_subjects
        // makes the server refuse the subject with 主题不存在或已下线.
        a.toolItem_Image.getPaths().clear();
        xsb.server.store().table("forum_subjects").clear();
        a.findViewById(R.id.rtv_next).performClick();
        await(() -> "主题不存在或已下线".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(post("周末去哪"));
        assertFalse(a.isFinishing());

        // Back with unsaved content opens a sheet offering 保存到草稿箱 and 放弃发布. Choosing 放弃发布 finishes
        // the screen.
        a.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(find(sheet.getWindow().getDecorView(), "保存到草稿箱"));
        find(sheet.getWindow().getDecorView(), "放弃发布").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void subjectPickedFromTheListIsThePostsSubject() throws Exception {
        PublishImageTextForumActivity a = open("subjectId=2");
        a.findViewById(R.id.tv_topic).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // Uses the real subject picker, built from the launched intent, and taps 城市生活.
        choose(a, request, screen(request, ForumSubjectSelectActivity.class).setup().get(), "城市生活");
        // Leaving the piecewise subject 2 shows the normal title row again. The post is then
        // stored under subjectId "1".
        await(() -> a.findViewById(R.id.ll_publish_normal_title).getVisibility() == View.VISIBLE);
        assertEquals("城市生活", ((TextView) a.findViewById(R.id.tv_topic)).getText().toString());
        assertEquals("1", publish(a, "换个主题").getString("subjectId"));
    }

    @Test
    public void placeNearTheDeviceIsPublishedAndNoLocationClearsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.16);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The GPS provider is enabled and its last known fix is 30.27, 120.16. The geocoder shadow
        // answers with place.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("西湖文化广场");
        place.setAddressLine(0, "杭州市中山北路");
        place.setLatitude(30.27);
        place.setLongitude(120.16);

        PublishImageTextForumActivity a = open("subjectId=1");
        TextView location = a.findViewById(R.id.rtv_location);
        chooseLocation(a, place, "西湖文化广场");
        assertEquals("西湖文化广场", location.getText().toString());
        // Reopening the picker marks the current place's row as activated. Choosing 不显示位置 resets
        // the label to 添加位置.
        ForumLocationSelectActivity again = chooseLocation(a, place, "不显示位置");
        assertTrue(((View) find(again.getWindow().getDecorView(), "西湖文化广场").getParent()).isActivated());
        assertEquals("添加位置", location.getText().toString());
        // The place is chosen again, so the published post carries location and lng.
        chooseLocation(a, place, "西湖文化广场");
        JSONObject post = publish(a, "去广场");
        assertEquals("西湖文化广场", post.getString("location"));
        assertEquals("120.16", post.getString("lng"));
    }

    @Test
    public void publishedPostOpensTheCompletionPage() throws Exception {
        PublishImageTextForumActivity a = open("subjectId=1");
        publish(a, "发一条");
        // The completion screen is built from the intent the publish screen started, after the
        // same manifest check.
        Activity done = screen(shadowOf(a).getNextStartedActivity(), ForumPublishCompleteActivity.class).setup().get();
        assertNotNull(find(done.getWindow().getDecorView(), "帖子已发布"));
        // Its back button finishes it.
        done.findViewById(R.id.iv_back).performClick();
        assertTrue(done.isFinishing());
    }
}
