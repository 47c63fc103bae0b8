/*
 * Wraps one private SharedPreferences file with typed puts and gets for strings, ints and
 * booleans. Each put writes with apply, and a null value removes the key instead, so the matching
 * get then returns its default.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's key-value preferences, kept in SharedPreferences; a null value removes its key.
 */
public class SPUtil_MMKV {
    private final SharedPreferences prefs;

    private SPUtil_MMKV(Context context) {
        prefs = context.getSharedPreferences("xsb_mmkv", Context.MODE_PRIVATE);
    }

    /** The app's preferences (the platform keeps one SharedPreferences per name, so this is cheap). */
    public static SPUtil_MMKV get() {
        // A new wrapper per call, built on the application context, so callers need no Context of
        // their own.
        return new SPUtil_MMKV(XSBCoreApplication.getInstance());
    }

    public void put(String key, String value) {
        if (value == null) remove(key);
        else prefs.edit().putString(key, value).apply();
    }

    public void put(String key, Integer value) {
        if (value == null) remove(key);
        else prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, Boolean value) {
        if (value == null) remove(key);
        else prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // A key stored under another type makes the SharedPreferences getter throw
        // ClassCastException.
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
