package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pribevan.utils.LogUtils;

/**
 * The router: a route path (a string resource starting with "/") becomes xsb://xsb.app/path, a full
 * URL stays as it is, and either is opened as an ACTION_VIEW intent (the manifest's intent filters
 * map paths to activities), with the extras given, for a result when a request code is given.
 * getString/getInt read an opened screen's extras first, then its URL's query.
 */
public class JumpUtils {
    public static final String SCHEME = "xsb";
    public static final String HOST = "xsb.app";

    public static String toUrl(String pathOrUrl) {
        // Anything with a scheme separator counts as a full URL and is not rewritten.
        if (pathOrUrl.contains("://")) return pathOrUrl;
        return SCHEME + "://" + HOST + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    public static void activityJump(Context context, String url) {
        activityJump(context, url, null, -1);
    }

    public static void activityJump(Context context, String url, Bundle extras) {
        activityJump(context, url, extras, -1);
    }

    public static void activityJump(Context context, int routeRes) {
        activityJump(context, context.getString(routeRes), null, -1);
    }

    public static void activityJump(Context context, int routeRes, Bundle extras) {
        activityJump(context, context.getString(routeRes), extras, -1);
    }

    public static void activityJump(Context context, int routeRes, int requestCode) {
        activityJump(context, context.getString(routeRes), null, requestCode);
    }

    public static void activityJump(Context context, int routeRes, Bundle extras, int requestCode) {
        activityJump(context, context.getString(routeRes), extras, requestCode);
    }

    public static void activityJump(Fragment fragment, int routeRes, int requestCode) {
        start(fragment, null, fragment.getString(routeRes), null, requestCode);
    }

    public static void activityJump(Fragment fragment, int routeRes, Bundle extras) {
        start(fragment, null, fragment.getString(routeRes), extras, -1);
    }

    /** Opens url; for its result when requestCode >= 0 and the context is (or wraps) an activity. */
    public static void activityJump(Context context, String url, Bundle extras, int requestCode) {
        start(null, context, url, extras, requestCode);
    }

    private static void start(Fragment fragment, Context context, String url, Bundle extras, int requestCode) {
        // An empty url, or nothing to start from, does nothing.
        if (TextUtils.isEmpty(url) || (fragment == null && context == null)) return;
        Context from = fragment != null ? fragment.requireContext() : context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toUrl(url)));
        // Links in the app's own scheme resolve only to this app's activities.
        if (SCHEME.equals(intent.getScheme())) intent.setPackage(from.getPackageName());
        if (extras != null) intent.putExtras(extras);
        Activity activity = activityOf(from);
        try {
            // A fragment receives its own result. A requestCode below 0, which the short overloads
            // pass as -1, starts the screen without a result.
            if (fragment != null && requestCode >= 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (activity != null && requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an activity needs a new task to start a screen.
                if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                from.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A link with no matching screen is only logged; it never crashes the caller.
            LogUtils.log("no screen for " + intent.getData());
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrapper contexts until it reaches an activity or a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The extra key, else the URL's query parameter key; with a null key the URL itself. */
    public static String getString(String key, Intent intent) {
        if (intent == null) return null;
        if (key == null) return intent.getDataString();
        Bundle extras = intent.getExtras();
        // An extra wins over the URL, even when its value is null.
        if (extras != null && extras.containsKey(key)) {
            Object value = extras.get(key);
            return value == null ? null : String.valueOf(value);
        }
        Uri data = intent.getData();
        // Opaque URIs such as mailto: have no query to read.
        return data != null && data.isHierarchical() ? data.getQueryParameter(key) : null;
    }

    /** getString read as a number; -1 when it is missing or not a number. */
    public static int getInt(String key, Intent intent) {
        String value = getString(key, intent);
        try {
            // " 12 " gives 12, while "abc" or a missing value gives -1, so a stored -1 cannot be
            // told apart from a missing one.
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
