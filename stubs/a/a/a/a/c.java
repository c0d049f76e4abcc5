// Stand-in for Fabric under its obfuscated name a.a.a.a.c: it starts no kit and sends nothing.
package a.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class c {

    /** with */
    public static void a(Context context, Crashlytics... kits) {
    }
}
