// Stand-in for the support library's Fragment under its obfuscated name g: hands on to the
// platform's android.app.Fragment, whose lifecycle reaches the obfuscated callbacks.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class g extends Fragment {

    /** getActivity */
    public final Activity o() {
        return getActivity();
    }

    /** getResources */
    public final Resources p() {
        return getResources();
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onResume */
    public void v() {
        super.onResume();
    }

    @Override
    public void onResume() {
        v();
    }

    /** onPause */
    public void w() {
        super.onPause();
    }

    @Override
    public void onPause() {
        w();
    }

    /** onDestroy */
    public void x() {
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        x();
    }
}
