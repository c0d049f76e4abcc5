// Stand-in for Google Mobile Ads' VideoController under its obfuscated name j: a thin alias.
package com.google.android.gms.ads;

public class j extends VideoController {

    /** setVideoLifecycleCallbacks */
    public void a(a_2 callbacks) {
        setVideoLifecycleCallbacks(callbacks);
    }

    public static class a_2 extends VideoLifecycleCallbacks {
    }
}
