// Stand-in for Google Mobile Ads' AdLoader under its obfuscated name b_2: a thin alias.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.formats.j;

public class b_2 extends AdLoader {

    b_2(a_2 builder) {
        super(builder);
    }

    /** loadAd */
    public void a(c_2 request) {
        loadAd(request);
    }

    public static class a_2 extends AdLoader.Builder {

        public a_2(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        /** forUnifiedNativeAd */
        public a_2 a(j.a_2 listener) {
            forUnifiedNativeAd(listener);
            return this;
        }

        /** withNativeAdOptions */
        public a_2 a(c options) {
            withNativeAdOptions(options);
            return this;
        }

        /** withAdListener */
        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            withAdListener(listener);
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(this);
        }
    }
}
