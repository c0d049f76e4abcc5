// Stand-in for Google Mobile Ads' VideoController. The stand-in's ads carry no video.
package com.google.android.gms.ads;

public class VideoController {

    VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        // Always false here, unlike the library, which checks the ad's video.
        return false;
    }

    public static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
