package app.hoo.storage;

import android.content.Context;

import java.io.File;

/**
 * Where the Hoo SDK keeps its files, under the app's files folder (set by WgtHelper.init).
 * A wgt is saved at APPS_DIR + HooUtils.formatLabel(id), an icon at ICONS_DIR + its file name.
 */
public class HooPaths {

    /**
     * Null until init runs; every path built from these needs init first.
     */
    public static String APPS_DIR;
    public static String ICONS_DIR;

    public static void init(Context context) {
        File root = new File(context.getFilesDir(), "hoo");
        File apps = new File(root, "apps");
        File icons = new File(root, "icons");
        apps.mkdirs();
        icons.mkdirs();
        // Ends in a name prefix, not a separator: a wgt named n is saved as .../hoo/apps/wgt_n.
        APPS_DIR = apps.getPath() + File.separator + "wgt_";
        ICONS_DIR = icons.getPath() + File.separator;
    }
}
