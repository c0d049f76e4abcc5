// Stand-in for the support library's FragmentManager under its obfuscated name l: hands on to
// the platform's android.app.FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

public class l {

    private final FragmentManager fragmentManager;

    public l(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** popBackStackImmediate */
    public boolean a(String name, int flags) {
        return fragmentManager.popBackStackImmediate(name, flags);
    }

    /** beginTransaction */
    public q a() {
        return new q(fragmentManager.beginTransaction());
    }

    /** findFragmentByTag */
    public Fragment a(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
