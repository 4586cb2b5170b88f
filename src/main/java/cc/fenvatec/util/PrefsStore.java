/*
 * Reads and writes booleans and strings in the app's private preferences file named fenvatec.
 */
package cc.fenvatec.util;

import android.content.Context;
import android.content.SharedPreferences;

import cc.fenvatec.app.App;

/**
 * 本地设置（SharedPreferences）
 */
public class PrefsStore {

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("fenvatec", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * false when never stored.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public static String getStringOrDefault(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
