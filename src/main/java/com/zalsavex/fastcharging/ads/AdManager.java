/*
 * Lazily creates one shared AdManager under the class lock, so concurrent first calls get the same
 * object, and stores a single close callback that each setAdListener call replaces.
 */
package com.zalsavex.fastcharging.ads;

/**
 * One instance for the process; it keeps the listener that is told when an ad closes.
 */
public class AdManager {

    private static AdManager adManager;
    private AdCallback adListener;

    public static synchronized AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    public void setAdListener(AdCallback listener) {
        adListener = listener;
    }

    public interface AdCallback {
        void onAdClosed();
    }
}
