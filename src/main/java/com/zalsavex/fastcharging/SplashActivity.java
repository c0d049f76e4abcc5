/*
 * Shows a splash view built by SplashBuilder, with MainActivity as its target, a 2000 duration,
 * the splash colour, app name, logo and subtitle. onCreate also starts crash reporting and
 * initialises the AppInitializer singleton with the application context. The title then gets a
 * slide-in animation, title and subtitle are coloured white, and the finished view from
 * builder.create() becomes the content.
 */
package com.zalsavex.fastcharging;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.zalsavex.fastcharging.util.AppInitializer;
import com.zalsavex.fastcharging.util.SplashBuilder;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends Activity {

    /** Hàm dùng để xử lý text xuất hiện từ dưới lên*/
    private void slideInText(TextView view) {
        // Moves the view vertically only, from 480 pixels below its place up to its place, over
        // 1000 ms.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                480,                 // từ vị trí pixel dưới đáy màn hinh
                0);
        animate.setDuration(1000);
        view.startAnimation(animate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashBuilder builder = new SplashBuilder(this)
                .withDefaults().withTargetActivity(MainActivity.class)
                .withDuration(2000)
                .withBackgroundColor(R.color.splash)
                .withTitle(getResources().getString(R.string.app_name))
                .withLogo(R.drawable.iconcon)
                .withSubtitle(getResources().getString(R.string.extend));

        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);

        Crashlytics.logException(new Exception("SplashActivity"));

        // Creating object AppInitializer
        AppInitializer appInitializer = AppInitializer.getInstance();

        // Passes the application context, which lives as long as the process, rather than this
        // short-lived activity.
        appInitializer.init(getApplicationContext());

        slideInText(builder.getTitleView());

        // Colours are set on the builder's views before create() builds the content view.
        builder.getTitleView().setTextColor(Color.WHITE);
        builder.getSubtitleView().setTextColor(Color.WHITE);

        this.setContentView(builder.create());
    }
}
