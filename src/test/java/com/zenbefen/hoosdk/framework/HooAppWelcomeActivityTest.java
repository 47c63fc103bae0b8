/*
 * Robolectric tests of the welcome screen that opening a hooapp link starts when no wgt is cached.
 * Each test opens the link through the SDK and builds the activity from the intent that was
 * started. It then drives the main looper with waitFor until the activity finishes or shows its
 * error hint. Success cases check the name, icon and stored versions, which come from the loopback
 * Hoo server. Error cases check the hint text, its top icon and which status views are visible.
 */
package com.zenbefen.hoosdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.hoo.storage.HooPaths;
import app.hoo.util.AppPrefs;
import app.hoo.util.HooUtils;

import com.zenbefen.hoosdk.R;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import hooserver.HooServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon is decoded from its file
public class HooAppWelcomeActivityTest extends HooTestBase {

    /** Opens hooapp://appId, which finds no cached wgt and so starts the welcome screen. */
    private HooAppWelcomeActivity welcome(String appId) {
        HooSDK.getInstance().openHooApp("hooapp://" + appId);
        // getNextStartedActivity takes the intent that openHooApp started on the application from
        // the shadow's queue, so a later call sees the next started activity.
        ActivityController<HooAppWelcomeActivity> controller =
                Robolectric.buildActivity(HooAppWelcomeActivity.class, shadowOf(app).getNextStartedActivity());
        // setup takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return controller.setup().get();
    }

    private static String version(String appId) {
        // Reads the version name from the manifest of the mini-program the runtime has open under
        // the "__UNI__"-prefixed id.
        return DCUniMPSDK.getInstance().getOpenedUniMP("__UNI__" + appId).manifest.getJSONObject("version").getString("name");
    }

    @Test
    public void downloadsReleasesAndOpensTheLatestWgtThenCloses() throws Exception {
        HooAppWelcomeActivity activity = welcome("demo");
        TextView name = activity.findViewById(R.id.tv_uni_name);
        // The name view is looked up first and read only after isFinishing turns true, so the
        // whole download and open has run.
        waitFor(activity::isFinishing);
        assertEquals("城市生活", name.getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_uni_icon)).getDrawable());
        assertTrue(new File(HooPaths.ICONS_DIR + "demo.png").isFile());
        // The run version and the opened manifest both read 1.1.0, which shows the downloaded wgt
        // is what runs.
        assertEquals("1.1.0", pref("run_version_demo"));
        assertEquals("1.1.0", version("demo"));
    }

    @Test
    public void aCachedWgtIsReplacedWhenTheServerHasANewerVersion() throws Exception {
        // The cached path points at a file named missing under APPS_DIR, and the cached version
        // 1.9.9 is below the server's 2.0.1, so the newer wgt is expected to be fetched and
        // opened.
        AppPrefs.getInstance().putString("file_save_news", HooPaths.APPS_DIR + "missing");
        AppPrefs.getInstance().putString("wgt_version_news", "1.9.9");
        HooAppWelcomeActivity activity = welcome("news");
        waitFor(activity::isFinishing);
        assertEquals("2.0.1", pref("wgt_version_news"));
        assertEquals("2.0.1", version("news"));
    }

    @Test
    public void errorsShowTheirHintAndIcon() throws Exception {
        assertError("locked", "请联系管理员获取体验权限", R.drawable.icon_uni_permission_denied);
        assertError("nosuch", "数据异常，请稍后重试", R.drawable.icon_uni_error_hint);
        // A directory now stands at the .part path of demo's wgt, where the download would be
        // written.
        File part = new File(HooPaths.APPS_DIR + HooUtils.formatLabel("demo") + ".part");
        assertTrue(part.mkdirs()); // the wgt's download cannot be saved
        assertError("demo", "数据异常，请稍后重试", R.drawable.icon_uni_error_hint);
        // The icon URL is taken before close, while the server can still report its address.
        String iconUrl = server.url() + "/hoo/icon/offline.png";
        server.close();
        // offline, the name and icon cached by an earlier visit stay
        AppPrefs.getInstance().putString("name_offline", "离线应用");
        AppPrefs.getInstance().putString("icon_offline", iconUrl);
        Files.copy(HooServer.class.getResourceAsStream("icons/news.png"), new File(HooPaths.ICONS_DIR + "offline.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // With the server closed, the network hint shows, while the name and icon come from the
        // prefs and the icon file copied above.
        HooAppWelcomeActivity activity = assertError("offline", "当前网络不稳定", R.drawable.icon_uni_error_hint);
        assertEquals("离线应用", ((TextView) activity.findViewById(R.id.tv_uni_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_uni_icon)).getDrawable());
    }

    /**
     * Used by every error case. It waits until the error hint is visible, then checks the hint's
     * text and that its top compound drawable (index 1 of left, top, right, bottom) was created
     * from the expected resource. It also checks that the loading text is gone and the device
     * token is shown. It returns the activity for further checks.
     */
    private HooAppWelcomeActivity assertError(String appId, String hint, int icon) throws Exception {
        HooAppWelcomeActivity activity = welcome(appId);
        TextView error = activity.findViewById(R.id.tv_uni_error_hint);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(hint, error.getText().toString());
        assertEquals(icon, shadowOf(error.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_uni_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_uni_devicetoken).getVisibility());
        return activity;
    }
}
