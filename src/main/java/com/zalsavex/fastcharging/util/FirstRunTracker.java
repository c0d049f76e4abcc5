/*
 * Reads and writes one boolean in the "first_run" preferences file, kept apart from the app's
 * "preffast" settings. commit writes to disk before setFirstLaunch returns, so a later
 * isFirstLaunch sees the value, even in a new process.
 */
package com.zalsavex.fastcharging.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-launch flag in its own preferences file. It reads true until it is set false.
 */
public class FirstRunTracker {

    private static final String PREFS_NAME = "first_run";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private final SharedPreferences preferences;

    public FirstRunTracker(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_LAUNCH, firstLaunch);
        editor.commit();
    }
}
