/*
 * Lazily creates one shared instance under the class lock. init stores the application context
 * rather than the one passed in, so the singleton never holds an activity.
 */
package com.zalsavex.fastcharging.util;

import android.content.Context;

/**
 * One instance for the process; init keeps the application context.
 */
public class AppInitializer {

    private static AppInitializer instance;
    private Context context;

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
