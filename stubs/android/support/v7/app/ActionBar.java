// Stand-in for the support library's ActionBar: hands on to the platform's android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled */
    public void b(boolean enabled) {
        actionBar.setDisplayShowTitleEnabled(enabled);
    }

    /** setDisplayShowHomeEnabled */
    public void c(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }
}
