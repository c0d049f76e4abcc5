// Stand-in for Crashlytics: a kit that records nothing and sends nothing.
package com.crashlytics.android;

public class Crashlytics {

    /**
     * Records nothing, unlike Crashlytics, which logs the exception.
     */
    public static void logException(Throwable throwable) {
    }
}
