/*
 * Gates the first launch: a full-screen screen with a footer link and an open button, shown only
 * while FirstRunTracker reports a first launch. Any later launch goes straight to SplashActivity.
 * goToSplashActivity clears the first-launch flag before starting SplashActivity and finishing, so
 * this screen is skipped on every launch after the button is pressed.
 */
package com.zalsavex.fastcharging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalsavex.fastcharging.util.FirstRunTracker;

public class SplashFragment extends Activity {

    private TextView footerText;
    private Button openButton;
    private FirstRunTracker firstRunTracker;

    /**
     * Clears the flag first so that pressing the button marks the first launch as done before
     * leaving.
     */
    private void goToSplashActivity() {
        firstRunTracker.setFirstLaunch(false);
        Intent intent = new Intent(SplashFragment.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);

        firstRunTracker = new FirstRunTracker(this);
        // finish() does not end onCreate, so the views and listeners below are still bound even on
        // this path.
        if (!firstRunTracker.isFirstLaunch()) {
            goToSplashActivity();
            finish();
        }

        footerText = findViewById(R.id.footer_tv);
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed policy page in whichever app handles ACTION_VIEW for this URI.
                Uri uri = Uri.parse("https://privacy-policy.example/pub");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        openButton = findViewById(R.id.btn_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSplashActivity();
            }
        });
    }
}
