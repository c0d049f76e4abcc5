// Stand-in for Google Mobile Ads' NativeAdOptions under its obfuscated name c: a thin alias.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.k;

public class c extends NativeAdOptions {

    c(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends NativeAdOptions.Builder {

        /** setVideoOptions */
        public a_2 a(k videoOptions) {
            setVideoOptions(videoOptions);
            return this;
        }

        /** build */
        public c a() {
            return new c(this);
        }
    }
}
