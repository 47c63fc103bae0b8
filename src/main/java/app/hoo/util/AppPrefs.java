/*
 * Wraps one private SharedPreferences file as a process-wide singleton, created when Holder is
 * first loaded through getInstance. init must run before getString or putString, which otherwise
 * dereference a null field. Only the first init opens the file, and it does so through the
 * application context.
 */
package app.hoo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public static String PREFS_NAME = "config";
    public SharedPreferences sharedPreferences;

    private AppPrefs() {
        sharedPreferences = null;
    }

    public static class Holder {
        public static final AppPrefs instance = new AppPrefs();
        public static AppPrefs getInstance(){
            return instance;
        }
    }

    public static AppPrefs getInstance() {
        return AppPrefs.Holder.getInstance();
    }

    public void init(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public String getString(String key, String def) {
        return sharedPreferences.getString(key, def);
    }


    public void putString(String key, String value) {
        // apply writes asynchronously, so putString returns before the value reaches disk.
        sharedPreferences.edit().putString(key, value).apply();
    }

}
