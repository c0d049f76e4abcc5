// Stand-in for the support library's AppCompatActivity under its obfuscated name c: a thin alias
// of AppCompatActivity.
package android.support.v7.app;

import android.support.v4.app.l;
import android.widget.Toolbar;

public class c extends AppCompatActivity {

    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportActionBar */
    public ActionBar g() {
        return getSupportActionBar();
    }

    /** getSupportFragmentManager */
    public l f() {
        return new l(getFragmentManager());
    }
}
