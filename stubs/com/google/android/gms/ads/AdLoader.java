// Stand-in for Google Mobile Ads' AdLoader. It calls no network: a load hands the listener, on the
// main looper, one plain test ad with test text, a solid-colour image and icon, and no video.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Ignores the request and the native ad options and never calls the AdListener. The library
     * fetches an ad over the network and reports failures to that listener.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.adLoadedListener != null) {
                    builder.adLoadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(
                            "Test Ad", "Test ad for " + builder.adUnitId, "Open",
                            new NativeAd.Image(new ColorDrawable(Color.rgb(0x90, 0xCA, 0xF9))),
                            new NativeAd.Image(new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5)))));
                }
            }
        });
    }

    public static class Builder {

        final Context context;
        final String adUnitId;
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        NativeAdOptions nativeAdOptions;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
