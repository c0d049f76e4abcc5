// Stand-in for Google Mobile Ads' AdListener under its obfuscated name a_2: a thin alias.
package com.google.android.gms.ads;

public abstract class a_2 extends AdListener {

    /** onAdFailedToLoad */
    public void a(int errorCode) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }
}
