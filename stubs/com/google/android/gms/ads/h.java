// Stand-in for Google Mobile Ads' MobileAds under its obfuscated name h: a thin alias.
package com.google.android.gms.ads;

public class h extends MobileAds {
}
