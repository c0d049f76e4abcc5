/*
 * Runs the main screen: onCreate sets up crash reporting and analytics, counts launches, may send
 * the user to the system write-settings screen, then builds the toolbar and side menu and shows
 * FastChargingFragment through replaceFragment. Side-menu taps reach onItemClick and
 * onItemSelected, whose positions follow the entry order from createMenuItems. The back key first
 * closes an open side menu; otherwise a rate-or-exit dialog appears until rating is accepted,
 * which is tracked in shared preferences. The gift toolbar item opens a dialog and loads a native
 * ad into it, bound by populateNativeAd.
 */
package com.zalsavex.fastcharging;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsano.lib.core.MenuConfig;
import com.dalsano.lib.core.MenuDialogFragment;
import com.dalsano.lib.core.MenuEntry;
import com.dalsano.lib.core.listeners.OnItemClickListener;
import com.dalsano.lib.core.listeners.OnItemSelectedListener;
import com.crashlytics.android.Crashlytics;
import com.zalsavex.fastcharging.ads.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements OnItemClickListener,
        OnItemSelectedListener {

    /**
     * Name of the preferences file that holds the check_first1 and check_fix flags; the launch
     * count lives in a separate file, OPENING_APP_COUNT.
     */
    public  static  String prefsName = "my_data";
    private FirebaseAnalytics analytics;
    /**
     * Assigned in onCreate before replaceFragment, which dereferences it; it is also used when
     * showing the side menu.
     */
    private FragmentManager fragmentManager;
    /**
     * Built once in setupSideMenu; onBackPressed checks it for null before asking whether the menu
     * is shown.
     */
    private MenuDialogFragment sideMenu;


    /**
     * Binds one loaded ad into adView. Depending on vc.hasVideoContent(), either the media view or
     * the image view stays visible, never both.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The controller is read first because its hasVideoContent result decides whether the
        // media view or the image view carries the ad content.
        VideoController vc = nativeAd.getVideoController();
        // The end-of-video callback only calls the superclass, so the end of playback changes
        // nothing in this view.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // On this path the list from nativeAd.getImages() must be non-empty, because get(0) is
            // read without a check.
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // A null nativeAd.getIcon() hides the icon view. Otherwise the icon is set and the view
        // made visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // The ad is registered last, after every asset view has been assigned and filled, so the
        // ad view already holds all of them when the ad is attached.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Builds the side-menu fragment with this activity as both its click and its selection
     * listener, so menu taps reach onItemClick and onItemSelected.
     */
    private void setupSideMenu() {
        MenuConfig menuConfig = new MenuConfig();
        // getDimension returns pixels as a float and the cast truncates, so for example 56.7
        // becomes 56.
        menuConfig.setToolbarHeight((int) this.getResources().getDimension(R.dimen.tool_bar_height));
        menuConfig.setMenuEntries(createMenuItems());
        // The menu is made non-cancelable; onBackPressed closes it itself by calling closeMenu
        // when it is shown.
        menuConfig.setCancelable(false);
        sideMenu = MenuDialogFragment.newInstance(menuConfig);
        sideMenu.setOnItemClickListener(this);
        sideMenu.setOnItemSelectedListener(this);
    }

    /**
     * Entry order fixes the positions the click handlers switch on: 0 close, 1 settings, 2 graph,
     * 3 rate, 4 more apps, 5 share, 6 privacy. Inserting or reordering an entry shifts every case
     * after it.
     */
    private List<MenuEntry> createMenuItems() {
        List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
        MenuEntry item;
        // The first entry has an icon but no title, and neither handler has a case for position 0,
        // so tapping it starts nothing there.
        item = new MenuEntry();
        item.setIconResource(R.drawable.icn_close);
        menuItems.add(item);
        item = new MenuEntry(getResources().getString(R.string.action_settings));
        // Icons are supplied in three forms across the entries: a resource id, a decoded bitmap,
        // or a drawable wrapping a decoded bitmap.
        item.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icn_5));
        menuItems.add(item);
        item = new MenuEntry(getResources().getString(R.string.graph));
        item.setIconResource(R.drawable.icn_1);
        menuItems.add(item);
        item = new MenuEntry(getResources().getString(R.string.rate));
        item.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icn_2));
        menuItems.add(item);
        item = new MenuEntry(getResources().getString(R.string.mores));
        item.setIconDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
                getResources(), R.drawable.icn_3)));
        menuItems.add(item);
        item = new MenuEntry(getResources().getString(R.string.share));
        item.setIconResource(R.drawable.icn_4);
        menuItems.add(item);
        item = new MenuEntry(getResources().getString(R.string.privacy));
        item.setIconDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
                getResources(), R.drawable.icn_6)));
        menuItems.add(item);
        return menuItems;
    }

    /**
     * Replaces the default action bar with the layout's toolbar and hides its built-in title in
     * favour of a separate TextView. It routes the navigation icon to onBackPressed, so tapping it
     * can close the side menu or raise the exit dialog.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvToolBarTitle = findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvToolBarTitle.setText("Fast Charger");
    }

    /**
     * Opens this app's own store listing through openStore.
     */
    public void rateApp(Context context) {
        String applicationPackageName = context.getPackageName();
        openStore(context, applicationPackageName);
    }

    public void openStore(Context context, String applicationPackageName) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + applicationPackageName));
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                        + applicationPackageName));
                context.startActivity(marketIntent);
            } catch (Exception exx) {
                Toast.makeText(this, "unable to find market app", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * The tag is the fragment's class name, giving one tag per fragment class. The transaction
     * runs only when fragmentManager.popBackStackImmediate(tag, 0) is false.
     */
    protected void replaceFragment(Fragment fragment, boolean removeAllStackEntries, int container) {
        invalidateOptionsMenu();
        String tag = fragment.getClass().getName();
        // With flag 0, popBackStackImmediate pops every entry above the one named tag, keeps that
        // entry, and returns true. A fragment class already on the back stack is therefore
        // returned to rather than replaced by a new instance.
        if (!fragmentManager.popBackStackImmediate(tag, 0)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(container, fragment, tag).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Only when this flag is true is the transaction recorded under tag, which is what
            // lets a later call with the same class find it through popBackStackImmediate.
            if (removeAllStackEntries) {
                transaction.addToBackStack(tag);
            }
            // commit only schedules the transaction, so the new fragment is not yet attached when
            // this method returns.
            transaction.commit();
        }

    }

    /**
     * Handles side-menu taps by their position from createMenuItems; positions with no case,
     * including 0 for the close entry, do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        switch (position) {
            case 1:
                intent = new Intent(this, SettingFastActivity.class);
                startActivity(intent);
                break;

            // Opens the system battery usage summary in a new task.
            case 2:
                intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // Opens this app's listing, trying the web URL first and the market: scheme second,
            // the reverse of the order in openStore.
            case 3:
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getApplicationContext().getPackageName()));
                    startActivity(intent);
                }
                break;
            // Opens the publisher's page in the store app, or on the web when no activity handles
            // the market: search URI.
            case 4:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Developer"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer"));
                    startActivity(webIntent);
                }
                break;
            // Shares text through any app that accepts text/plain. Example: app name Charger and
            // package a.b give "New Charger on GOOGLE PLAY Download Now", then "Charger", then the
            // https listing link, separated by newlines.
            case 5:
                String appPackageName = getPackageName();
                String appName = getResources().getString(R.string.app_name);
                String strAppLink = "https://play.google.com/store/apps/details?id="
                        + appPackageName;
                String strMsg = "New " + appName + " on GOOGLE PLAY Download Now \n "
                        + appName + " \n " + strAppLink;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, strMsg);
                startActivity(sharingIntent);

                break;
            // Opens the privacy document in whatever app handles the https URI, such as a browser.
            case 6:
                Uri privacyUri = Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/pub");
                intent = new Intent(Intent.ACTION_VIEW, privacyUri);
                startActivity(intent);
                break;
        }

    }


    /**
     * Runs the same position-to-action switch as onItemClick, case by case, so selecting or
     * clicking the same entry starts the same screen.
     */
    @Override
    public void onItemSelected(View view, int position) {
        Intent intent;
        switch (position) {

            case 1:
                intent = new Intent(this, SettingFastActivity.class);
                startActivity(intent);
                break;

            case 2:
                intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case 3:
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getApplicationContext().getPackageName()));
                    startActivity(intent);
                }
                break;
            case 4:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Developer"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer"));
                    startActivity(webIntent);
                }
                break;
            case 5:
                String appPackageName = getPackageName();
                String appName = getResources().getString(R.string.app_name);
                String strAppLink = "https://play.google.com/store/apps/details?id="
                        + appPackageName;
                String strMsg = "New " + appName + " on GOOGLE PLAY Download Now \n "
                        + appName + " \n " + strAppLink;

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, strMsg);
                startActivity(sharingIntent);

                break;
            case 6:
                Uri privacyUri = Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/pub");
                intent = new Intent(Intent.ACTION_VIEW, privacyUri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads numOfOpenning, 0 when absent, adds one and stores it with commit, which saves before
     * returning. The first launch stores 1, the third stores 3.
     */
    public void incrementOpenCount() {
        SharedPreferences prefs = getSharedPreferences(
                "OPENING_APP_COUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int num = prefs.getInt("numOfOpenning", 0) + 1;
        editor.putInt("numOfOpenning", num);
        editor.commit();
    }

    /**
     * Uses the same file and key as incrementOpenCount, and returns 0 before the first increment.
     */
    public int getOpenCount() {
        SharedPreferences prefs = getSharedPreferences(
                "OPENING_APP_COUNT", Context.MODE_PRIVATE);
        return prefs.getInt("numOfOpenning", 0);
    }

    /**
     * Writes check_first1 as false, so isFirstRun returns false from then on and onBackPressed
     * finishes without the rate dialog.
     */
    public void markFirstRunDone() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("check_first1", false);
        editor.commit();
    }

    /**
     * check_first1 defaults to true when it was never written, so the rate dialog shows on each
     * exit until markFirstRunDone runs.
     */
    public boolean isFirstRun() {
        SharedPreferences preferences = getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("check_first1", true);
    }

    /**
     * Writes check_fix as true in the prefsName file; it is called together with markFirstRunDone
     * when the user accepts rating.
     */
    public void markFixApplied() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("check_fix", true);
        editor.commit();
    }

    /**
     * Starts true and is recomputed from isFirstRun on each back press that reaches the exit path.
     */
    public boolean showExitDialog = true;

    /**
     * Never calls the superclass, so the back key neither pops the fragment back stack nor
     * finishes the activity on its own; every exit goes through a finish call here or in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (sideMenu != null && sideMenu.isMenuShown()) {
            sideMenu.closeMenu();
        } else {

            try {
                // If reading the flag throws, the dialog is shown anyway.
                showExitDialog = isFirstRun();
            } catch (Exception rx) {
                showExitDialog = true;
            }
            if (showExitDialog) {
                // No dialog is built once the activity is already finishing.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                    builder.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The store opens, both flags are saved, then the activity finishes;
                            // after this the dialog no longer appears on exit.
                            rateApp(MainActivity.this);
                            markFirstRunDone();
                            markFixApplied();
                            finish();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel finishes without saving any flag, so the dialog returns on
                            // the next exit.
                            finish();
                        }
                    });
                    // The back key dismisses the dialog and leaves the activity open.
                    builder.setCancelable(true);
                    builder.show();
                }
            } else {
                finish();
            }
        }

    }


    /**
     * Order matters: Fabric is set up before Crashlytics logs, fragmentManager is assigned before
     * replaceFragment uses it, and the side menu exists before the options menu can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frament_activity);
        Fabric.with(this, new Crashlytics());
        // Records a non-fatal exception on every creation, including recreation after a
        // configuration change.
        Crashlytics.logException(new Exception("Activity Main"));
        analytics = FirebaseAnalytics.getInstance(this);
        // The count is raised before it is checked, so the first launch sees 1 and the ad listener
        // is set from the third launch on.
        incrementOpenCount();
        if (getOpenCount() >= 3) {
            AdManager.getAdManager().setAdListener(new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {

                }


            });
        }
        // From API 23 (M), writing system settings needs a user grant. Without it the user is sent
        // to this app's page in the write-settings screen, and onCreate continues without waiting
        // for the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        fragmentManager = getSupportFragmentManager();
        setupToolbar();
        setupSideMenu();
        // true passes removeAllStackEntries, which makes replaceFragment call
        // transaction.addToBackStack(tag).
        replaceFragment(new FastChargingFragment(), true, R.id.container);
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The context_menu item shows the side menu.
        if (id == R.id.context_menu) {
            // The menu is shown only when no fragment has its tag yet, so repeated taps add no
            // second copy.
            if (fragmentManager.findFragmentByTag(MenuDialogFragment.TAG) == null) {
                sideMenu.show(fragmentManager, MenuDialogFragment.TAG);
            }
        } else if (id == R.id.it_gift) {

            // Inflated without a parent, so the root's layout size attributes are not applied; the
            // width is set on the dialog window below instead.
            final View dialogLayout = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_ads, null);
            final Dialog dialog = new Dialog(MainActivity.this, R.style.CustomAlertDialog);
            dialog.setContentView(dialogLayout);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The dialog width is 80% of the screen width in pixels, truncated: 1080 gives 864.
            lp.width = (int) (dm.widthPixels * 0.80);
            dialog.getWindow().setAttributes(lp);
            ImageView imgAd = dialogLayout.findViewById(R.id.image_ad);
            // Tapping the ad image closes the dialog.
            imgAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();


                }
            });
            // The back key dismisses the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The ad SDK is initialized and a native ad is requested on each tap of this item,
            // after the dialog is already showing, so the ad appears whenever it finishes loading.
            MobileAds.initialize(this, getString(R.string.app_ad_unit_id));
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.goc_ad_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {


                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Each loaded ad gets a fresh view from ad_app_install; clearing the
                            // placeholder's children first leaves only the latest ad in it.
                            FrameLayout frameLayout = dialogLayout.findViewById(R.id.fl_adplaceholder);
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_app_install, null);
                            populateNativeAd(unifiedNativeAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
            );

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            adLoaderBuilder.withNativeAdOptions(adOptions);

            // A failed load does nothing, so the placeholder keeps its inflated content.
            AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {


                }
            }).build();

            AdRequest.Builder request = new AdRequest.Builder();
            adLoader.loadAd(request.build());
        }
        // Handled items also fall through to the superclass, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }
}
