/*
 * Robolectric tests for the forum helper functions, run against the local server that
 * XsbServerRule supplies. The first test checks that the forum settings are written to SPUtil_MMKV
 * and the matching getters. Changing the server's tenant row and fetching again must rewrite or
 * clear each stored value. The other tests cover three helpers. One appends width parameters to
 * image URLs in HTML. KeyboardUtils reports the keyboard from display height changes and answers
 * per fragment. The drawer helpers forward listener events, size the right drag edge and set icon
 * layer types.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsbserver.XsbServerRule;
import com.tormenix.xsb_richEditText.response.PublishNewImageTextTypeResponse;
import com.tormenix.xsb_richEditText.utils.HtmlRepairContentKt;
import com.tormenix.xsb_richEditText.utils.KeyboardUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ForumHelpersTest {
    @Rule
    public XsbServerRule rule = new XsbServerRule();

    @Test
    public void getVideoLengthStoresTheForumSettings() throws Exception {
        SPUtil_MMKV prefs = SPUtil_MMKV.get();
        // showTopic reads 0 until the startup settings arrive, so this check has to run before the
        // await below.
        assertEquals(0, ConstantsKt.showTopic());
        // the app asked for them once started
        XsbServerRule.await(() -> prefs.getInt(ConstantsKt.FORUM_VIDEO_LENGTH_KEY, 0) == 300);
        // Every assertion from here reads values stored by the startup fetch of the unchanged
        // tenant row.
        assertEquals("来自论坛的分享", prefs.getString(ConstantsKt.FORUM_DEFAULT_SHARE_TITLE, null));
        assertEquals("选择城市生活", MVPForumUtilsKt.getOldSelectTopicText());
        assertTrue(MVPForumUtilsKt.getImageZip());
        assertTrue(prefs.getBoolean("forum_img_zip", false));
        assertEquals(1, ConstantsKt.showTopic());
        assertFalse(prefs.getBoolean(ConstantsKt.FORUM_openForumReporter, true));
        assertEquals("1,2,3,4", prefs.getString(ConstantsKt.FORUM_NEWS_LIST_SHOW_TYPE, null));

        // Editing the stored row in place changes what the server returns on the next request, so
        // the following fetch sees these values.
        JSONObject tenant = rule.server.store().table("forum_tenant").get(0);
        tenant.fluentPut("videoLength", 60).fluentPut("frontName", "").fluentPut("originalSubjectName", "")
                .fluentPut("imageCompression", 2).fluentPut("showTopic", 0).fluentPut("showReporter", 1).remove("viewNumTypes");
        // getVideoLength returns before the reply arrives, so the new values are awaited through
        // the video length changing from 300 to 60.
        ConstantsKt.getVideoLength();
        XsbServerRule.await(() -> prefs.getInt(ConstantsKt.FORUM_VIDEO_LENGTH_KEY, 0) == 60);
        // The blank frontName leaves the share title at its earlier value, but the blank
        // originalSubjectName removes the stored old topic text.
        assertEquals("来自论坛的分享", prefs.getString(ConstantsKt.FORUM_DEFAULT_SHARE_TITLE, null));
        assertNull(prefs.getString("forum_oldSelectTopicText", null));
        // imageCompression 2 gives img_zip_boolean false with img_zip_flag 1, and clears the
        // forum_img_zip pref.
        assertFalse(MVPForumUtilsKt.getImg_zip_boolean());
        assertEquals(1, MVPForumUtilsKt.getImg_zip_flag());
        assertFalse(prefs.getBoolean("forum_img_zip", true));
        assertEquals(0, ConstantsKt.showTopic());
        // showReporter 1 turns the reporter pref on, and the removed viewNumTypes clears the list
        // show type pref.
        assertTrue(prefs.getBoolean(ConstantsKt.FORUM_openForumReporter, false));
        assertNull(prefs.getString(ConstantsKt.FORUM_NEWS_LIST_SHOW_TYPE, null));

        List<PublishNewImageTextTypeResponse> types = new ArrayList<>();
        // getPublishType delivers its reply through the callback, so the result is collected into
        // a list and awaited. The lambda returns Unit because the callback is a Kotlin function
        // type.
        NetWorkUtilKt.getPublishType(response -> {
            types.add(response);
            return Unit.INSTANCE;
        });
        XsbServerRule.await(() -> !types.isEmpty());
        assertEquals(List.of(1, 2, 3), types.get(0).getTypes());
    }

    @Test
    public void repairHtmlContentAsksForCompressedImagesOnlyWhenCompressionIsOff() {
        // a picture used twice, and one whose src begins another's
        String html = "<p>街景</p><img src=\"http://img.test/a.jpg\"><img src=\"http://img.test/a.jpg?v=2\"><img src=\"http://img.test/a.jpg\">";
        // The expected URLs carry this screen width as their w parameter.
        int width = MVPForumUtilsKt.getScreenWidth();
        MVPForumUtilsKt.setImg_zip_flag(1);
        MVPForumUtilsKt.setImg_zip_boolean(false);
        // Each src gets w after "?", or after "&" when it already has a query. Both copies of
        // a.jpg are changed, and the shorter a.jpg does not alter the a.jpg?v=2 URL.
        assertEquals("<p>街景</p><img src=\"http://img.test/a.jpg?w=" + width + "\"><img src=\"http://img.test/a.jpg?v=2&w=" + width
                + "\"><img src=\"http://img.test/a.jpg?w=" + width + "\">", HtmlRepairContentKt.repairHtmlContent(html));
        assertEquals("", HtmlRepairContentKt.repairHtmlContent(""));
        MVPForumUtilsKt.setImg_zip_boolean(true);
        // With compression on, the very same String instance comes back, not an equal copy.
        assertSame(html, HtmlRepairContentKt.repairHtmlContent(html));
    }

    @Test
    public void keyboardListenerReportsVisibilityAndHeightAndFragmentsAnswerFromTheirWindow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The content view is set and the looper idled so that android.R.id.content has a measured
        // height before the listener is installed.
        activity.setContentView(new FrameLayout(activity));
        ShadowLooper.idleMainLooper();
        List<String> reports = new ArrayList<>();
        KeyboardUtils.INSTANCE.setOnKeyboardListener(activity, true, (visible, height) -> {
            reports.add(visible + " " + height);
            return Unit.INSTANCE;
        });
        int contentHeight = activity.findViewById(android.R.id.content).getHeight();
        View decor = activity.getWindow().getDecorView();
        // the keyboard takes the lower 300 px of the visible frame, then goes away
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setHeight(contentHeight - 300);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setHeight(contentHeight);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(List.of("true 300", "false 0"), reports);

        // Three fragments are attached to a window: a view-less fragment, a shown dialog, and a
        // child of that dialog. notShown is never attached.
        Fragment fragment = new Fragment();
        DialogFragment dialog = new DialogFragment();
        DialogFragment notShown = new DialogFragment();
        Fragment embedded = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        dialog.showNow(activity.getSupportFragmentManager(), "d");
        dialog.getChildFragmentManager().beginTransaction().add(embedded, "e").commitNow();
        ShadowLooper.idleMainLooper();
        // The attached fragments answer FALSE, meaning the keyboard is hidden. The never-shown
        // dialog and null answer null rather than a Boolean.
        assertEquals(Boolean.FALSE, KeyboardUtils.INSTANCE.isKeyboardVisible(fragment, false));
        assertEquals(Boolean.FALSE, KeyboardUtils.INSTANCE.isKeyboardVisible(dialog, false));
        assertEquals(Boolean.FALSE, KeyboardUtils.INSTANCE.isKeyboardVisible(embedded, true));
        assertNull(KeyboardUtils.INSTANCE.isKeyboardVisible(notShown, false));
        assertNull(KeyboardUtils.INSTANCE.isKeyboardVisible(null, false));
    }

    @Test
    public void drawerHelpersForwardEventsSetTheRightEdgeAndGreyUnselectedTopics() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The drawer holds a full-size main view and a 200 px END drawer, which gives it a right
        // drag edge.
        DrawerLayout drawer = new DrawerLayout(activity);
        View end = new View(activity);
        drawer.addView(new View(activity), new DrawerLayout.LayoutParams(-1, -1));
        drawer.addView(end, new DrawerLayout.LayoutParams(200, -1, Gravity.END));
        activity.setContentView(drawer);
        ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        // addSimpleDrawerListener attaches the listener it returns to the drawer, since the open
        // and close calls below reach the callbacks. Each callback returns Unit through add.
        DrawerLayout.DrawerListener listener = ConstantsKt.addSimpleDrawerListener(drawer,
                (v, offset) -> add(events, "slide " + offset), v -> add(events, "opened"),
                v -> add(events, "closed"), state -> add(events, "state " + state));
        // With animation off, open and close finish at once: slide 1.0 then opened, slide 0.0 then
        // closed. No state entries appear, so the one state entry comes from the direct call with
        // STATE_DRAGGING (1).
        drawer.openDrawer(end, false);
        drawer.closeDrawer(end, false);
        listener.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
        assertEquals(List.of("slide 1.0", "opened", "slide 0.0", "closed", "state 1"), events);

        // The right dragger's edge becomes screen width × 0.25, truncated to int; a 1080 px screen
        // gives 270. The private mRightDragger field is read by reflection.
        ConstantsKt.setDrawerEdgeSize(drawer, 0.25f);
        Field right = DrawerLayout.class.getDeclaredField("mRightDragger");
        right.setAccessible(true);
        assertEquals((int) (DensityUtil.getScreenWidth(activity) * 0.25f), ((ViewDragHelper) right.get(drawer)).getEdgeSize());

        ImageView icon = new ImageView(activity);
        // An unselected topic icon gets a hardware layer, and a selected one returns to no layer.
        ConstantsKt.operateImgTvTopicTag(false, icon);
        assertEquals(View.LAYER_TYPE_HARDWARE, icon.getLayerType());
        ConstantsKt.operateImgTvTopicTag(true, icon);
        assertEquals(View.LAYER_TYPE_NONE, icon.getLayerType());
    }

    /**
     * Returns Unit so that it can serve as the body of the Kotlin function lambdas above.
     */
    private static Unit add(List<String> events, String event) {
        events.add(event);
        return Unit.INSTANCE;
    }
}
