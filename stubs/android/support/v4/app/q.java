// Stand-in for the support library's FragmentTransaction under its obfuscated name q: hands on
// to the platform's android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class q {

    public static final int TRANSIT_FRAGMENT_FADE = FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    private final FragmentTransaction transaction;

    q(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public q a(int containerViewId, g fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** setTransition */
    public q a(int transit) {
        transaction.setTransition(transit);
        return this;
    }

    /** addToBackStack */
    public q a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit */
    public int b() {
        return transaction.commit();
    }
}
