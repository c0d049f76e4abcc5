// Stand-in for the support library's Fragment: the platform's android.app.Fragment, whose
// lifecycle and members the app's fragment uses as they are.
package android.support.v4.app;

/**
 * Extends the platform Fragment, unlike the support library's Fragment.
 */
public class Fragment extends android.app.Fragment {
}
