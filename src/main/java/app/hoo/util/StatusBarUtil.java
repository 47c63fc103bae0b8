/*
 * Sets the status bar colour and icon contrast. setDarkStatusBar tries setMeizuDarkIcon when
 * hasSmartBar is true, then setMiuiDarkIcon when isMiui is true, then the platform
 * light-status-bar flag on API 23 and above, and finally a black bar. Each reflective method's
 * boolean result decides whether the next fallback runs.
 */
package app.hoo.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing the translucent flag and laying content out under the status bar lets the
        // transparent colour set next show the content behind it.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while the window draws system bar backgrounds,
            // so that flag is added first; below API 21 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * MeizuDarkMode api
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The icon bit is read from a static field, so getInt takes null. The bit is then
                // set or cleared in the window's flag field and written back with setAttributes so
                // the change applies.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                // The result stays false when either field is missing or inaccessible, since any
                // exception skips this line.
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Switches the status bar to dark icons, trying the Meizu and MIUI APIs first.
     */
    public static void setDarkStatusBar(Activity activity) {
        if (activity == null) return;
        // The call in each condition already applies the flag and reports success; a false result
        // drops through to the next option.
        if (HooUtils.hasSmartBar() && setMeizuDarkIcon(activity.getWindow(), true)) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (HooUtils.isMiui() && setMiuiDarkIcon(activity.getWindow(), true)) {
            setMiuiDarkIcon(activity.getWindow(), true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

        } else {
            // all others default black color
            try {
                setStatusBarColor(activity, Color.BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MiuiDarkMode api
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {

            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask, so passing the flag as both sets it, and
                // passing 0 with the flag clears it.
                if (dark) {
                    method.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    method.invoke(window, 0, darkModeFlag);
                }

                result = true;
            } catch (Exception e) {
                // If the MiuiWindowManager class, its field or setExtraFlags is unavailable, the
                // method returns false without touching the standard window flags below.
                return result;
            }
            try {
                // The platform flags are applied as well, matching the extra flag; failures here
                // are ignored and the result stays true.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (dark) {
                    window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } catch (Exception e) {
            }

        }
        return result;
    }
}
