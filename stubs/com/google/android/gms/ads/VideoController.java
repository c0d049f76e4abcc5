// Stand-in for Google Mobile Ads' VideoController. The stand-in's ads carry no video.
package com.google.android.gms.ads;

public class VideoController {

    VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** hasVideoContent */
    public boolean b() {
        return false;
    }

    public static class VideoLifecycleCallbacks {

        /** onVideoEnd */
        public void a() {
        }
    }
}
