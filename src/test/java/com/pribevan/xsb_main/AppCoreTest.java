/*
 * Robolectric tests of the app shell: the manifest application registering itself and tracking the
 * resumed activity, route strings turning into intents started for result, JumpUtils reading
 * values from extras or the URL query, the login screen signing in and returning RESULT_OK, and
 * preferences that outlive the instance that wrote them. Caller is the launching screen in most
 * tests. Its recorded codes let the login test check the result path. resolve asks the package
 * manager which activity would take an intent, so the route assertions test the manifest's intent
 * filters rather than explicit components.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribevan.loginregister.LoginActivity;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil_MMKV;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    /** A screen that opens routes and records the result it gets back. */
    public static class Caller extends BaseActivity<Object> {
        /**
         * Starts at -1 so that a later 12 proves a result really arrived; resultCode keeps 0 until
         * then.
         */
        int requestCode = -1;
        int resultCode;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // BaseActivity's own handling runs first; the fields only record what arrived.
            super.onActivityResult(requestCode, resultCode, data);
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    private static String resolve(Intent intent) {
        // Resolution is by intent filter with no flags; if no activity matches, resolveActivity
        // gives null and the dereference fails the test.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void appStartsFromManifestApplicationAndKnowsCurrentActivity() {
        // The application comes from the manifest, and its instance is also the one
        // XSBCoreApplication hands out.
        assertTrue(RuntimeEnvironment.getApplication() instanceof XSBApplication);
        assertSame(RuntimeEnvironment.getApplication(), XSBCoreApplication.getInstance());
        ActivityController<Caller> caller = Robolectric.buildActivity(Caller.class).setup();
        assertSame(caller.get(), XSBCoreApplication.getInstance().getCurrentActivity());
        // Tearing the screen down through destroy must clear the tracked current activity, not
        // leave a stale reference.
        caller.pause().stop().destroy();
        assertNull(XSBCoreApplication.getInstance().getCurrentActivity());
    }

    @Test
    public void routeOpensMatchingScreenWithExtrasForResult() {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("id", "42");
        JumpUtils.activityJump(caller, R.string.loginregister_login_path, extras, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("xsb://xsb.app/loginregister/login", started.intent.getDataString());
        assertEquals("42", started.intent.getStringExtra("id"));
        assertEquals(LoginActivity.class.getName(), resolve(started.intent));

        // the app's router starts from the current activity: for result with a code, plainly with 0
        XSBCoreApplication.getInstance().routerToUrl(caller.getString(R.string.loginregister_bridge_path), 1019390);
        started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1019390, started.requestCode);
        assertEquals(LoginActivity.class.getName(), resolve(started.intent));
        XSBCoreApplication.getInstance().routerToUrl("https://news.example/a?id=1", 0);
        started = shadowOf(caller).getNextStartedActivityForResult();
        // Code 0 makes the router start the intent plainly, and Robolectric records a plain start
        // with request code -1.
        assertEquals(-1, started.requestCode);
        assertEquals("https://news.example/a?id=1", started.intent.getDataString());
    }

    @Test
    public void getStringAndGetIntReadExtrasFirstThenTheUrlQuery() {
        // The extra id "5" and the query id=9 compete, so the expected "5" shows extras win over
        // the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://xsb.app/forum/publish?id=9&has_DRAFT=1&n=x"));
        intent.putExtra("id", "5");
        assertEquals("5", JumpUtils.getString("id", intent));
        assertEquals(1, JumpUtils.getInt("has_DRAFT", intent));
        // "x" is not a number, so getInt falls back to -1, the same as for the absent key below.
        assertEquals(-1, JumpUtils.getInt("n", intent));
        assertEquals(-1, JumpUtils.getInt("canChange", intent));
        assertNull(JumpUtils.getString("canChange", intent));
        // A null key returns the whole data string instead of a single value.
        assertEquals(intent.getDataString(), JumpUtils.getString(null, intent));
    }

    @Test
    public void loginRouteSignsInAndGivesTheCallerItsRequestCodeWithOk() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // Precondition: the app starts signed out, otherwise the login flow would be skipped.
        assertFalse(app.isLogin());
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        JumpUtils.activityJump(caller, R.string.loginregister_login_path, 12);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The login screen gets a copy of the intent the caller started, so its extras and data
        // match the route.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(started.intent)).setup().get();

        // The first Button found depth-first under the content view is the sign-in button.
        button(login.findViewById(android.R.id.content)).performClick();

        assertTrue(app.isLogin());
        // The account signed in here is the local one, with id 10001.
        assertEquals("10001", app.getAccount().id);
        assertFalse(app.getSessionId().getId().isEmpty());
        assertTrue(login.isFinishing());
        // Robolectric does not pass results between activities on its own, so the login's result
        // code and intent are handed to the caller by hand.
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(12, caller.requestCode);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
    }

    /**
     * Pre-order depth-first search: returns the view itself if it is a Button, else the first
     * Button among its descendants, else null.
     */
    private static Button button(View view) {
        if (view instanceof Button) return (Button) view;
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void preferencesKeepValuesAcrossInstancesAndRemoveDeletes() {
        // Each put goes through its own get() call, and the reads use another, so the values must
        // live in the shared store and not in one instance.
        SPUtil_MMKV.get().put("frontName", "海宁");
        SPUtil_MMKV.get().put("FORUM_VIDEO_LENGTH_KEY", 300);
        SPUtil_MMKV.get().put("openForumReporterKey", false);
        SPUtil_MMKV prefs = SPUtil_MMKV.get();
        assertEquals("海宁", prefs.getString("frontName", ""));
        assertEquals(300, prefs.getInt("FORUM_VIDEO_LENGTH_KEY", 600));
        assertFalse(prefs.getBoolean("openForumReporterKey", true));

        prefs.remove("frontName");
        // Putting a null Integer clears the key, so the later read falls back to the default 600.
        prefs.put("FORUM_VIDEO_LENGTH_KEY", (Integer) null);
        assertEquals("none", SPUtil_MMKV.get().getString("frontName", "none"));
        assertEquals(600, SPUtil_MMKV.get().getInt("FORUM_VIDEO_LENGTH_KEY", 600));
    }
}
