// Stand-in for Google Mobile Ads' banner AdView. It calls no network: a load shows a plain test box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks for no ad size or unit ID, which the library's AdView requires before a load.
     */
    public void loadAd(AdRequest request) {
        TextView box = new TextView(getContext());
        box.setText("Test Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
        box.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        removeAllViews();
        addView(box);
    }

    /** A test box has nothing to resume. */
    public void resume() {
    }

    /** A test box has nothing to pause. */
    public void pause() {
    }

    public void destroy() {
        removeAllViews();
    }
}
