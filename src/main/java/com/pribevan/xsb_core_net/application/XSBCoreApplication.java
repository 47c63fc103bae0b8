package com.pribevan.xsb_core_net.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.core.network.BaseTask;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.SessionId;

import java.lang.ref.WeakReference;

/**
 * The app core's Application: the current activity, tags kept by id, the login state (account and
 * session), the router, and the hooks through which the app handles actions (doSomething) and sees
 * every network response (isInterceptResponse).
 */
public class XSBCoreApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static XSBCoreApplication instance;

    /**
     * Weak, so a finished activity is not kept alive by the application; may hold null.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private final SparseArray<Object> tags = new SparseArray<>();
    private Account account;
    private SessionId sessionId;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both creation and resume set it. Returning to an earlier activity makes that one
                // current again.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the current one; destroying one in
                // the background leaves it.
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public boolean isLogin() {
        // Signed in only when both account and session are set.
        return account != null && sessionId != null;
    }

    public Account getAccount() {
        return account;
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    /** Called by the sign-in screen once the user has signed in. */
    public void signIn(Account account, SessionId sessionId) {
        // Requests built after this carry the session headers, since CreateTaskFactory reads them
        // per request.
        this.account = account;
        this.sessionId = sessionId;
    }

    public void signOut() {
        account = null;
        sessionId = null;
    }

    /** The tag kept under id; it is removed unless remove is false. */
    public Object getTag(int id, boolean remove) {
        // An unknown id gives null.
        Object tag = tags.get(id);
        if (remove) tags.remove(id);
        return tag;
    }

    /**
     * A one-time read: this form removes the tag.
     */
    public Object getTag(int id) {
        return getTag(id, true);
    }

    public void setTag(int id, Object tag) {
        tags.put(id, tag);
    }

    /** Opens a route path or full URL from the current activity; for its result when requestCode > 0. */
    public void routerToUrl(String url, int requestCode) {
        Activity activity = getCurrentActivity();
        // Without a current activity the route starts from the application context. A requestCode
        // of 0 or less is passed as -1.
        JumpUtils.activityJump(activity != null ? activity : this, url, null, requestCode > 0 ? requestCode : -1);
    }

    /** Modules ask the app to act through this; the app's Application handles the types it knows. */
    public void doSomething(int type, Object... args) {
    }

    /** Every network response passes here first; true stops it before the callback. */
    public boolean isInterceptResponse(BaseTask<?> task, Object callback, int netRequestCode, boolean isSuccess,
                                       boolean isFromCache, Object... args) {
        // By default no response is stopped.
        return false;
    }
}
