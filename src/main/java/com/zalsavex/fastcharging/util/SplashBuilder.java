/*
 * Collects settings through chained with* calls; create() then lays the logo, title and subtitle
 * out centred and vertically and schedules the hand-off on the main looper. The timer starts at
 * create(), not at construction, so the splash shows for duration milliseconds after the view is
 * built. When it fires, the target activity starts and the splash activity finishes. Set the
 * target and a colour resource before create(), since both are read only there.
 */
package com.zalsavex.fastcharging.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a splash view (logo, title and subtitle on a colour) and, once the view is created,
 * starts the target activity after the duration and finishes the splash activity. The title and
 * subtitle views exist from the start, so they can be styled before create().
 */
public class SplashBuilder {

    private final Activity activity;
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView subtitleView;
    private Class<?> targetActivity;
    /**
     * Milliseconds; left unset it is 0, and the hand-off runs on the next pass of the main looper.
     */
    private long duration;
    private int backgroundColor;

    public SplashBuilder(Activity activity) {
        this.activity = activity;
        logoView = new ImageView(activity);
        titleView = new TextView(activity);
        subtitleView = new TextView(activity);
        titleView.setTextSize(28);
        titleView.setGravity(Gravity.CENTER);
        subtitleView.setGravity(Gravity.CENTER);
    }

    /** Full-screen window. */
    public SplashBuilder withDefaults() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public SplashBuilder withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public SplashBuilder withDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Takes a colour resource. */
    public SplashBuilder withBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SplashBuilder withTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SplashBuilder withSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        return this;
    }

    /** Takes a drawable resource. */
    public SplashBuilder withLogo(int logo) {
        logoView.setImageResource(logo);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public View create() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // backgroundColor is a resource id, resolved here into the colour value.
        layout.setBackgroundColor(activity.getResources().getColor(backgroundColor));
        layout.addView(logoView);
        layout.addView(titleView);
        // The three views belong to this builder and gain this layout as their parent; a second
        // create() would add them again and throw IllegalStateException.
        layout.addView(subtitleView);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, targetActivity));
                // finish removes the splash from the back stack, so pressing back in the target
                // does not return to it.
                activity.finish();
            }
        }, duration);
        return layout;
    }
}
