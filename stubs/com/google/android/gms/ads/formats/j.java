// Stand-in for Google Mobile Ads' UnifiedNativeAd under its obfuscated name j: a thin alias.
package com.google.android.gms.ads.formats;

public class j extends UnifiedNativeAd {

    public j(String headline, String body, String callToAction, NativeAd.Image image,
             NativeAd.Image icon) {
        super(headline, body, callToAction, image, icon);
    }

    /** getIcon */
    public NativeAd.Image d() {
        return getIcon();
    }

    /** getVideoController */
    public com.google.android.gms.ads.j j() {
        return videoController;
    }

    /** OnUnifiedNativeAdLoadedListener */
    public interface a_2 extends OnUnifiedNativeAdLoadedListener {
        void a(j unifiedNativeAd);

        @Override
        default void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            a((j) unifiedNativeAd);
        }
    }
}
