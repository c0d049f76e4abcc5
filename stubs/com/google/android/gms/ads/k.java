// Stand-in for Google Mobile Ads' VideoOptions under its obfuscated name k: a thin alias.
package com.google.android.gms.ads;

public class k extends VideoOptions {

    k(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends VideoOptions.Builder {

        /** setStartMuted */
        @Override
        public a_2 a(boolean startMuted) {
            super.a(startMuted);
            return this;
        }

        /** build */
        public k a() {
            return new k(this);
        }
    }
}
