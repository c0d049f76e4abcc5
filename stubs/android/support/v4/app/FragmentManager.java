// Stand-in for the support library's FragmentManager: hands on to the platform's
// android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public android.app.FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public boolean popBackStackImmediate(String name, int flags) {
        return fragmentManager.popBackStackImmediate(name, flags);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }

    /**
     * Returns the platform Fragment, where the support library returns its own Fragment type.
     */
    public android.app.Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
