// Stand-in for Google Mobile Ads' AdRequest under its obfuscated name c_2: a thin alias.
package com.google.android.gms.ads;

public class c_2 extends AdRequest {

    c_2(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends AdRequest.Builder {

        /** addTestDevice */
        public a_2 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** build */
        public c_2 a() {
            return new c_2(this);
        }
    }
}
