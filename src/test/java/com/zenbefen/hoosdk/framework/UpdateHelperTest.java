/*
 * Tests UpdateHelper and ImageLoader against the loopback server. A version check should store the
 * server's newer version, name and icon and download the wgt. clearCacheOnError should delete the
 * current app's wgt only for certain result codes. An icon should download into ICONS_DIR and be
 * shown.
 */
package com.zenbefen.hoosdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import app.hoo.storage.HooPaths;
import app.hoo.util.AppPrefs;
import app.hoo.util.HooUtils;
import app.hoo.util.ImageLoader;
import app.hoo.util.UpdateHelper;

import com.alibaba.fastjson.JSON;
import com.zenbefen.hoosdk.model.HooAppInfoResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon is decoded from its file
public class UpdateHelperTest extends HooTestBase {

    private File wgtFile() {
        // The wgt of the current Hoo app, which openHooApp sets, named by its formatted label
        // under APPS_DIR.
        return new File(HooPaths.APPS_DIR + HooUtils.formatLabel(HooSDK.getInstance().getHooAppId()));
    }

    @Test
    public void checkAppVersionStoresTheNewerVersionAndDownloadsItsWgt() throws Exception {
        HooSDK.getInstance().openHooApp("hooapp://demo");
        AppPrefs.getInstance().putString("wgt_version_demo", "1.0.0");
        // Deleting the file first means the wait below ends only once the download writes it.
        wgtFile().delete();

        UpdateHelper.checkAppVersion(false);
        waitFor(() -> wgtFile().isFile());
        assertEquals("1.1.0", pref("wgt_version_demo"));
        assertEquals("城市生活", pref("name_demo"));
        assertEquals(server.url() + "/hoo/icon/demo.png", pref("icon_demo"));
        try (ZipFile wgt = new ZipFile(wgtFile())) {
            String manifest = new String(wgt.getInputStream(wgt.getEntry("manifest.json")).readAllBytes(), StandardCharsets.UTF_8);
            assertEquals("1.1.0", JSON.parseObject(manifest).getJSONObject("version").getString("name"));
        }
    }

    @Test
    public void clearCacheOnErrorClearsOnlyOnItsCodes() throws Exception {
        HooSDK.getInstance().openHooApp("hooapp://demo");
        for (int code : new int[] {200, 401, 500, 1426, 1427}) {
            // The file is created again each round, so every code starts from a present file.
            wgtFile().createNewFile();
            HooAppInfoResult result = new HooAppInfoResult();
            result.setCode(code);
            UpdateHelper.clearCacheOnError(result);
            // 200 and 401 keep the file; 500, 1426 and 1427 delete it.
            assertEquals("code " + code, code == 200 || code == 401, wgtFile().exists());
        }
        wgtFile().createNewFile();
        // A null result leaves the file in place.
        UpdateHelper.clearCacheOnError(null);
        assertTrue(wgtFile().exists());
    }

    @Test
    public void loadImageDownloadsTheIconAndShowsIt() throws Exception {
        ImageView view = new ImageView(app);
        // Removing the icon file makes the load fetch it from the server, which the isFile check
        // then confirms.
        new File(HooPaths.ICONS_DIR + "news.png").delete();
        ImageLoader.loadImage(view, server.url() + "/hoo/icon/news.png");
        waitFor(() -> view.getDrawable() != null);
        assertTrue(new File(HooPaths.ICONS_DIR + "news.png").isFile());
    }
}
