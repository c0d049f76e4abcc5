/*
 * Shows a settings screen whose check boxes mirror flags kept in the private "preffast"
 * preferences file, and writes each toggle back at once. onCreate sets up the toolbar, starts
 * crash reporting and requests one native ad, which is inflated into a placeholder when it
 * arrives. It then binds the views, reads the saved string flags to set each box and choose a
 * light or dark colour scheme, and reads a separate boolean alarm flag. Listeners are attached
 * only after those initial setChecked calls, so restoring state never fires them or writes
 * preferences back. The theme listener repaints the same views onCreate painted, and the alarm
 * listener stores its flag and asks AlarmService to update.
 */
package com.zalsavex.fastcharging;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.zalsavex.fastcharging.service.AlarmService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

public class SettingFastActivity extends AppCompatActivity {

    /**
     * Section and row containers bound once in onCreate and repainted by both the startup theme
     * branch and the theme listener.
     */
    RelativeLayout miscLayout;
    RelativeLayout layoutL3;
    RelativeLayout rotateLayout;

    /**
     * Labels whose colour flips between the den and white colours when the theme changes.
     */
    TextView textOne;
    TextView textTwo;
    TextView ramText;
    TextView wifiText;
    TextView interText;
    TextView blueText;
    TextView brightText;
    TextView restoreText;
    TextView alarmText;
    TextView themeText;
    TextView rotateText;
    LinearLayout settingsLayout;

    /**
     * Same "preffast" file that getPreference and savePreference open each time; here it is used
     * only for the boolean "alarm" key.
     */
    private SharedPreferences prefs;

    /**
     * One box per option; each is set from its saved flag in onCreate before its listener is
     * attached.
     */
    CheckBox ramCheck;
    CheckBox wifiCheck;
    CheckBox interCheck;

    CheckBox blueCheck;
    CheckBox brightCheck;
    CheckBox restoreCheck;
    CheckBox alarmCheck;
    CheckBox themeCheck;
    CheckBox rotateCheck;

    /**
     * Row backgrounds swap between listitem_press and listitem_pressthem with the theme.
     */
    RelativeLayout ramLayout;
    RelativeLayout wifiLayout;
    RelativeLayout blueLayout;
    RelativeLayout brightLayout;
    RelativeLayout interLayout;
    RelativeLayout restoreLayout;
    RelativeLayout alarmLayout;
    RelativeLayout themeLayout;

    /**
     * Returns the stored string, or "0" when the key was never written; onCreate reads "0" as the
     * option's default, which is checked for most options and unchecked for "brigh" and "theme".
     */
    private String getPreference(String preName) {
        SharedPreferences pref = this.getSharedPreferences("preffast", Context.MODE_PRIVATE);
        return pref.getString(preName, "0");
    }

    /**
     * Fills an inflated ad view from a loaded native ad: chooses the media view or the image view,
     * registers each asset view with adView, sets its text or drawable, and binds the ad last with
     * setNativeAd.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // When vc.hasVideoContent() is true the media view is registered and the image is hidden;
        // otherwise it is the other way round.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Show the first image of the ad.
            NativeAd.Image image = nativeAd.getImages().get(0);
            mainImageView.setImageDrawable(image.getDrawable());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon may be missing, so check before showing it.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view has been registered and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * commit() writes synchronously and returns only after the write, unlike the apply() used for
     * the alarm flag; here it runs on the UI thread from the check-box listeners.
     */
    private void savePreference(String key, String value) {
        SharedPreferences pref = this.getSharedPreferences("preffast", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Needs the layout from setContentView, since it finds the toolbar and title view by id; the
     * built-in title is hidden because the separate TextView shows the settings title.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.text_view_toolbar_title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(Color.parseColor("#4b5c64"));
        toolbar.setNavigationIcon(R.drawable.btn_back);

        // The back arrow behaves like the system Back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarTitle.setText(getResources().getString(R.string.action_settings));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingfast_activity);

        // Runs after setContentView so the toolbar views exist.
        setupToolbar();

        // Crash reporting is started on each creation of this screen, then a marker exception is
        // recorded.
        Crashlytics crashlyticsKit = new Crashlytics();
        Fabric.with(this, crashlyticsKit);

        Crashlytics.logException(new Exception("SettingActivity"));
        // The SDK is initialised with one string resource, while the loader is built with a
        // different ad unit resource.
        MobileAds.initialize(this, getString(R.string.app_ad_unit_id));
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.goc_ad_unit_id));

        // OnUnifiedNativeAdLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Set ad options.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Video assets in the ad start muted.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        // AdLoader construction.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load failures are ignored.
            }
        }).build();

        // Ad request in the background
        adLoader.loadAd(new AdRequest.Builder().build());


        // Kept in the field so the alarm listener can reuse it.
        prefs = getSharedPreferences("preffast", MODE_PRIVATE);
        // A never-stored alarm flag reads as false, so the box starts unchecked.
        boolean alarmOn = prefs.getBoolean("alarm", false);

        // All views below must be bound before the theme branch, which paints every one of them.
        miscLayout = findViewById(R.id.re_khac);
        layoutL3 = findViewById(R.id.l3);

        ramLayout = findViewById(R.id.reram);
        wifiLayout = findViewById(R.id.rewifi);
        blueLayout = findViewById(R.id.reblue);
        brightLayout = findViewById(R.id.rebrigh);
        restoreLayout = findViewById(R.id.re_khac1);
        alarmLayout = findViewById(R.id.re_khac2);
        themeLayout = findViewById(R.id.re_khac3);
        rotateLayout = findViewById(R.id.rerotate);

        settingsLayout = findViewById(R.id.setting_lay);
        textOne = findViewById(R.id.txt_1);
        textTwo = findViewById(R.id.txt_2);
        ramText = findViewById(R.id.txt_ram);
        wifiText = findViewById(R.id.txtwifi);
        interText = findViewById(R.id.txtinter);
        blueText = findViewById(R.id.txtblue);
        brightText = findViewById(R.id.txtbrigh);
        restoreText = findViewById(R.id.txt_khac1);
        alarmText = findViewById(R.id.txt_khac2);
        themeText = findViewById(R.id.txt_khac3);
        rotateText = findViewById(R.id.txtrotate);

        ramCheck = findViewById(R.id.check_ram);
        wifiCheck = findViewById(R.id.check_wifi);
        interCheck = findViewById(R.id.check_inter);
        blueCheck = findViewById(R.id.check_blue);
        brightCheck = findViewById(R.id.check_brigh);
        restoreCheck = findViewById(R.id.check_khac1);
        alarmCheck = findViewById(R.id.check_khac2);
        themeCheck = findViewById(R.id.check_khac3);
        rotateCheck = findViewById(R.id.check_rotate);

        interLayout = findViewById(R.id.reinter);
        // On API 22 (LOLLIPOP_MR1) and above the "inter" row is hidden; its box is still bound,
        // set and given a listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            interLayout.setVisibility(View.GONE);
        }


        // Missing key gives "0" and a checked box, "Yes" in any case also checks it, and "No"
        // unchecks it; the same rule holds for wifi, inter, blue, khac and rotate.
        if (getPreference("ram").equalsIgnoreCase("0") || getPreference("ram").equalsIgnoreCase("Yes")) {
            ramCheck.setChecked(true);
        } else ramCheck.setChecked(false);
        if (getPreference("wifi").equalsIgnoreCase("0") || getPreference("wifi").equalsIgnoreCase("Yes")) {
            wifiCheck.setChecked(true);
        } else wifiCheck.setChecked(false);
        if (getPreference("inter").equalsIgnoreCase("0") || getPreference("inter").equalsIgnoreCase("Yes")) {
            interCheck.setChecked(true);
        } else interCheck.setChecked(false);
        if (getPreference("blue").equalsIgnoreCase("0") || getPreference("blue").equalsIgnoreCase("Yes")) {
            blueCheck.setChecked(true);
        } else blueCheck.setChecked(false);
        // Inverted default: "0" or "No" leaves the box unchecked and any other stored value, such
        // as "Yes", checks it.
        if (getPreference("brigh").equalsIgnoreCase("0") || getPreference("brigh").equalsIgnoreCase("No")) {
            brightCheck.setChecked(false);
        } else brightCheck.setChecked(true);
        if (getPreference("khac").equalsIgnoreCase("0") || getPreference("khac").equalsIgnoreCase("Yes")) {
            restoreCheck.setChecked(true);
        } else restoreCheck.setChecked(false);
        if (getPreference("rotate").equalsIgnoreCase("0") || getPreference("rotate").equalsIgnoreCase("Yes")) {
            rotateCheck.setChecked(true);
        } else rotateCheck.setChecked(false);

        // "0" or "No" selects the light scheme (nen1 sections, listitem_press rows, den text,
        // white settings area); anything else selects the dark scheme (nen2, listitem_pressthem,
        // white text, den1); the theme listener repeats these exact colours and must stay in step.
        if (getPreference("theme").equalsIgnoreCase("0") || getPreference("theme").equalsIgnoreCase("No")) {
            themeCheck.setChecked(false);
            miscLayout.setBackgroundColor(getResources().getColor(R.color.nen1));
            layoutL3.setBackgroundColor(getResources().getColor(R.color.nen1));

            ramLayout.setBackgroundResource(R.drawable.listitem_press);
            wifiLayout.setBackgroundResource(R.drawable.listitem_press);
            blueLayout.setBackgroundResource(R.drawable.listitem_press);
            brightLayout.setBackgroundResource(R.drawable.listitem_press);
            interLayout.setBackgroundResource(R.drawable.listitem_press);
            restoreLayout.setBackgroundResource(R.drawable.listitem_press);
            alarmLayout.setBackgroundResource(R.drawable.listitem_press);
            themeLayout.setBackgroundResource(R.drawable.listitem_press);
            rotateLayout.setBackgroundResource(R.drawable.listitem_press);

            textOne.setTextColor(getResources().getColor(R.color.den));
            textTwo.setTextColor(getResources().getColor(R.color.den));
            ramText.setTextColor(getResources().getColor(R.color.den));
            wifiText.setTextColor(getResources().getColor(R.color.den));
            interText.setTextColor(getResources().getColor(R.color.den));
            blueText.setTextColor(getResources().getColor(R.color.den));
            brightText.setTextColor(getResources().getColor(R.color.den));
            restoreText.setTextColor(getResources().getColor(R.color.den));
            alarmText.setTextColor(getResources().getColor(R.color.den));
            themeText.setTextColor(getResources().getColor(R.color.den));
            rotateText.setTextColor(getResources().getColor(R.color.den));

            settingsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            themeCheck.setChecked(true);
            miscLayout.setBackgroundColor(getResources().getColor(R.color.nen2));
            layoutL3.setBackgroundColor(getResources().getColor(R.color.nen2));

            ramLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            wifiLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            blueLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            brightLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            interLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            restoreLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            alarmLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            themeLayout.setBackgroundResource(R.drawable.listitem_pressthem);
            rotateLayout.setBackgroundResource(R.drawable.listitem_pressthem);

            textOne.setTextColor(getResources().getColor(R.color.white));
            textTwo.setTextColor(getResources().getColor(R.color.white));
            ramText.setTextColor(getResources().getColor(R.color.white));
            wifiText.setTextColor(getResources().getColor(R.color.white));
            interText.setTextColor(getResources().getColor(R.color.white));
            blueText.setTextColor(getResources().getColor(R.color.white));
            brightText.setTextColor(getResources().getColor(R.color.white));
            restoreText.setTextColor(getResources().getColor(R.color.white));
            alarmText.setTextColor(getResources().getColor(R.color.white));
            themeText.setTextColor(getResources().getColor(R.color.white));
            rotateText.setTextColor(getResources().getColor(R.color.white));

            settingsLayout.setBackgroundColor(getResources().getColor(R.color.den1));
        }

        // The alarm box follows the boolean flag, not the string flags read above.
        if (alarmOn) {
            alarmCheck.setChecked(true);
        } else alarmCheck.setChecked(false);

        // AlarmService is updated every time this screen is created, not only when the alarm box
        // is toggled.
        AlarmService.updateAlarm(this);


        // Each of these listeners stores "Yes" or "No", so after the first toggle a key never
        // reads as "0" again.
        ramCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) savePreference("ram", "Yes");
                else savePreference("ram", "No");
            }
        });

        wifiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) savePreference("wifi", "Yes");
                else savePreference("wifi", "No");
            }
        });
        interCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) savePreference("inter", "Yes");
                else savePreference("inter", "No");
            }
        });
        blueCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) savePreference("blue", "Yes");
                else savePreference("blue", "No");
            }
        });
        // Stores the same "Yes"/"No" as the others; the startup read treats any value except "0"
        // and "No" as checked.
        brightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) savePreference("brigh", "Yes");
                else savePreference("brigh", "No");
            }
        });

        rotateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked)savePreference("rotate","Yes");
                else savePreference("rotate","No");
            }
        });

        // The restore box is backed by the "khac" key.
        restoreCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) savePreference("khac", "Yes");
                else savePreference("khac", "No");
            }
        });

        // Saves the choice first, then repaints every themed view with the same colours and
        // drawables as the matching onCreate branch, so the screen changes without being
        // recreated.
        themeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    savePreference("theme", "Yes");
                    miscLayout.setBackgroundColor(getResources().getColor(R.color.nen2));
                    layoutL3.setBackgroundColor(getResources().getColor(R.color.nen2));

                    ramLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    wifiLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    blueLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    brightLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    interLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    restoreLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    alarmLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    themeLayout.setBackgroundResource(R.drawable.listitem_pressthem);
                    rotateLayout.setBackgroundResource(R.drawable.listitem_pressthem);

                    textOne.setTextColor(getResources().getColor(R.color.white));
                    textTwo.setTextColor(getResources().getColor(R.color.white));
                    ramText.setTextColor(getResources().getColor(R.color.white));
                    wifiText.setTextColor(getResources().getColor(R.color.white));
                    interText.setTextColor(getResources().getColor(R.color.white));
                    blueText.setTextColor(getResources().getColor(R.color.white));
                    brightText.setTextColor(getResources().getColor(R.color.white));
                    restoreText.setTextColor(getResources().getColor(R.color.white));
                    alarmText.setTextColor(getResources().getColor(R.color.white));
                    themeText.setTextColor(getResources().getColor(R.color.white));
                    rotateText.setTextColor(getResources().getColor(R.color.white));

                    settingsLayout.setBackgroundColor(getResources().getColor(R.color.den1));
                }
                else
                {
                    savePreference("theme", "No");
                    miscLayout.setBackgroundColor(getResources().getColor(R.color.nen1));
                    layoutL3.setBackgroundColor(getResources().getColor(R.color.nen1));

                    ramLayout.setBackgroundResource(R.drawable.listitem_press);
                    wifiLayout.setBackgroundResource(R.drawable.listitem_press);
                    blueLayout.setBackgroundResource(R.drawable.listitem_press);
                    brightLayout.setBackgroundResource(R.drawable.listitem_press);
                    interLayout.setBackgroundResource(R.drawable.listitem_press);
                    restoreLayout.setBackgroundResource(R.drawable.listitem_press);
                    alarmLayout.setBackgroundResource(R.drawable.listitem_press);
                    themeLayout.setBackgroundResource(R.drawable.listitem_press);
                    rotateLayout.setBackgroundResource(R.drawable.listitem_press);

                    textOne.setTextColor(getResources().getColor(R.color.den));
                    textTwo.setTextColor(getResources().getColor(R.color.den));
                    ramText.setTextColor(getResources().getColor(R.color.den));
                    wifiText.setTextColor(getResources().getColor(R.color.den));
                    interText.setTextColor(getResources().getColor(R.color.den));
                    blueText.setTextColor(getResources().getColor(R.color.den));
                    brightText.setTextColor(getResources().getColor(R.color.den));
                    restoreText.setTextColor(getResources().getColor(R.color.den));
                    alarmText.setTextColor(getResources().getColor(R.color.den));
                    themeText.setTextColor(getResources().getColor(R.color.den));
                    rotateText.setTextColor(getResources().getColor(R.color.den));

                    settingsLayout.setBackgroundColor(getResources().getColor(R.color.white));
                }

            }
        });

        // The alarm flag is stored as a boolean through the prefs field, unlike the string flags
        // written by savePreference.
        alarmCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Stores the current checked state. apply() updates the in-memory preferences at
                // once and writes to disk later, so a read of "preffast" in this process right
                // afterwards already sees the new value.
                SharedPreferences.Editor editor = prefs.edit().putBoolean("alarm", isChecked);
                editor.apply();

                // Called after the flag is stored, so the service is updated for the box's new
                // state.
                AlarmService.updateAlarm(SettingFastActivity.this);
            }
        });

    }

}
