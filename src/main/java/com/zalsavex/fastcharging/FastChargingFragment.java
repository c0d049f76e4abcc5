/*
 * Shows live battery readings and device details, and on a button tap runs a charging mode that
 * turns off Wi-Fi, mobile data, Bluetooth, auto-rotation and background apps and lowers screen
 * brightness, then puts the recorded settings back when the mode stops. onCreateView binds the
 * views, registers batteryReceiver for ACTION_BATTERY_CHANGED and starts ChargerService. Each
 * battery broadcast refreshes the texts, colors and star image, and it may end the mode when the
 * charger is removed. Taps alternate between startCharging and stopCharging by the parity of
 * clickCount. handleBatteryStatus must call readNetworkStates before switching anything off,
 * because restoreSettings turns back on only what those flags recorded. The "preffast" preferences
 * decide which steps run.
 */
package com.zalsavex.fastcharging;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavex.fastcharging.service.ChargerService;
import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;

/**
 * Holds the view references, the radio and rotation flags recorded at start, and the star
 * animation. Both the battery receiver and the button handler read and write these fields on the
 * main thread.
 */
public class FastChargingFragment extends Fragment {

    String osRelease;
    String osBuild;
    RelativeLayout mainLayout;
    /**
     * Frame drawable ids that StarAnimationThread reads by index. initStarDrawables fills it and
     * sets starCount to its size after each fill.
     */
    Stack<Integer> starDrawables;
    /**
     * A new instance is made on each start tap. It stays null until the first start, and
     * stopCharging depends on a start having come first.
     */
    StarAnimationThread starAnimation;
    ImageView starImage;
    DashedCircularProgress chargeProgress;
    TextView levelText;
    TextView statusLabel;
    TextView statusValue;
    TextView healthLabel;
    TextView healthValue;
    TextView chargeLabel;
    TextView chargeValue;
    TextView pluggedLabel;
    TextView pluggedValue;
    TextView temperatureLabel;
    TextView temperatureValue;
    TextView technologyLabel;
    TextView technologyValue;
    TextView voltageLabel;
    TextView voltageValue;
    TextView modelLabel;
    TextView modelValue;
    TextView versionLabel;
    TextView versionValue;
    TextView buildLabel;
    TextView buildValue;
    FloatingActionButton toggleButton;
    /**
     * Set by readNetworkStates when a start begins, and read by restoreSettings so that it
     * re-enables only what was on at that moment.
     */
    boolean wifiOn;
    boolean bluetoothOn;
    boolean mobileDataOn;
    boolean rotationOn;
    int clickCount = 1;
    /**
     * Screen brightness read once in onCreateView. It stays 0 if that setting cannot be found, and
     * restoreSettings writes it back only when "brigh" is "Yes".
     */
    int savedBrightness;
    boolean starting = false;
    int starCount;
    /**
     * Raw EXTRA_LEVEL from the last broadcast. The progress ring, the percent texts and the star
     * bands use it, and the bands cover 0 to 100.
     */
    int level;
    /**
     * Changes only for the four health codes the receiver checks. Any other code leaves the
     * previous text in place.
     */
    String health;
    String chargeStatus;
    String deviceName;

    View anchorView;
    /**
     * Read only by setMobileData, to choose which internal API path to take.
     */
    int sdkVersion = Build.VERSION.SDK_INT;
    private View rootView;

    /**
     * Writes 1 or 0 to the system auto-rotate setting. This needs the WRITE_SETTINGS grant, which
     * the click listener checks for on M and later.
     */
    public static void setAutoRotate(Context context, boolean enabled) {
        Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                enabled ? 1 : 0);
    }

    /**
     * Takes the build id from the fingerprint, which has the form
     * brand/product/device:release/id/incremental:type/tags. With release "9" and fingerprint
     * "b/p/d:9/ABC.12/345:user/keys", the first substring gives "9/ABC.12/345:user/keys". Removing
     * "9/" leaves "ABC.12/345:user/keys", and cutting at the first "/" gives "ABC.12". replace
     * removes every occurrence of the prefix, not just the first. If the prefix is absent, indexOf
     * returns -1 and substring throws, and the catch returns the fingerprint unchanged. If the
     * exception comes in the last step, the partly trimmed string is returned.
     */
    public static String getBuildNumber() {

        String buildNumber = Build.FINGERPRINT;
        String releasePrefix = Build.VERSION.RELEASE + "/";
        try {
            buildNumber = buildNumber.substring(buildNumber.indexOf(releasePrefix));
            buildNumber = buildNumber.replace(releasePrefix, "");
            buildNumber = buildNumber.substring(0, buildNumber.indexOf("/"));

        } catch (Exception e) {
            Log.e("getOSBuildNumber", "Exception while parsing - " + e.getMessage());
        }
        return buildNumber;
    }

    /**
     * The prefix test is case sensitive. Manufacturer "acme" with model "acme X1" gives "Acme X1".
     * Model "X1" gives "Acme X1", built from the capitalized manufacturer followed by the model as
     * it is.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of each whitespace-separated word, so "my phone 2" becomes "My
     * Phone 2". A leading non-letter keeps capitalizeNext set, so "2nd" becomes "2Nd". Null or
     * empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Reads from the "preffast" file, and any missing key returns "0". Callers that accept "0" as
     * well as "Yes" therefore treat an unset option as on. The "brigh" and "theme" checks need an
     * explicit "Yes".
     */
    private String getPref(String key) {
        SharedPreferences preferences = getActivity().getSharedPreferences("preffast", Context.MODE_PRIVATE);
        return preferences.getString(key, "0");
    }


    /**
     * Pushes the seven frame ids in order and updates starCount. The receiver calls this on every
     * broadcast, so starDrawables must already exist, which onCreateView ensures.
     */
    private void initStarDrawables() {
        starDrawables.add(R.drawable.star01);
        starDrawables.add(R.drawable.star02);
        starDrawables.add(R.drawable.star03);
        starDrawables.add(R.drawable.star04);
        starDrawables.add(R.drawable.star05);
        starDrawables.add(R.drawable.star06);
        starDrawables.add(R.drawable.star07);

        starCount = starDrawables.size();
    }

    /**
     * The ring's value-change listener, set in onReceive, is what updates levelText after this
     * call.
     */
    private void updateProgress() {
        chargeProgress.setValue(level);
    }

    /**
     * Registered in onCreateView for the sticky ACTION_BATTERY_CHANGED broadcast, so it receives
     * the current state soon after registration and then every later change. It runs on the main
     * thread, so it can touch the views directly.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // Needs the qualified name because the local level above hides the field. The star
            // methods and updateProgress read the field.
            FastChargingFragment.this.level = level;
            updateProgress();

            // These values come from Build and do not change between broadcasts, yet they are
            // recomputed on each one.
            deviceName = getDeviceName();
            osRelease = Build.VERSION.RELEASE;
            osBuild = getBuildNumber();

            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                FastChargingFragment.this.health = getResources().getString(R.string.tot);
            }

            if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                FastChargingFragment.this.health = "Over heat";
            }

            if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                FastChargingFragment.this.health = "battery dead";
            }

            if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                FastChargingFragment.this.health = "battery cold";
            }

            // USB and AC share the same handling. Any other plug value, including 0 and wireless,
            // falls to the unplugged branch below.
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                chargeStatus = getResources().getString(R.string.sac);
                initStarDrawables();
                setChargingStars();
                statusLabel.setTextColor(getResources().getColor(R.color.xanh));
                statusValue.setTextColor(getResources().getColor(R.color.xanh));
                healthLabel.setTextColor(getResources().getColor(R.color.xanh));
                healthValue.setTextColor(getResources().getColor(R.color.xanh));
                chargeLabel.setTextColor(getResources().getColor(R.color.xanh));
                chargeValue.setTextColor(getResources().getColor(R.color.xanh));
                pluggedLabel.setTextColor(getResources().getColor(R.color.xanh));
                pluggedValue.setTextColor(getResources().getColor(R.color.xanh));
                temperatureLabel.setTextColor(getResources().getColor(R.color.xanh));
                temperatureValue.setTextColor(getResources().getColor(R.color.xanh));
                technologyLabel.setTextColor(getResources().getColor(R.color.xanh));
                technologyValue.setTextColor(getResources().getColor(R.color.xanh));
                voltageLabel.setTextColor(getResources().getColor(R.color.xanh));
                voltageValue.setTextColor(getResources().getColor(R.color.xanh));
                modelLabel.setTextColor(getResources().getColor(R.color.xanh));
                modelValue.setTextColor(getResources().getColor(R.color.xanh));
                versionLabel.setTextColor(getResources().getColor(R.color.xanh));
                versionValue.setTextColor(getResources().getColor(R.color.xanh));
                buildLabel.setTextColor(getResources().getColor(R.color.xanh));
                buildValue.setTextColor(getResources().getColor(R.color.xanh));
                levelText.setTextColor(getResources().getColor(R.color.xanh));
                toggleButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.xanh)));
                chargeProgress.setProgressColor(getResources().getColor(R.color.xanh));
            }

            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                chargeStatus = getResources().getString(R.string.sac);
                initStarDrawables();
                setChargingStars();
                statusLabel.setTextColor(getResources().getColor(R.color.xanh));
                statusValue.setTextColor(getResources().getColor(R.color.xanh));
                healthLabel.setTextColor(getResources().getColor(R.color.xanh));
                healthValue.setTextColor(getResources().getColor(R.color.xanh));
                chargeLabel.setTextColor(getResources().getColor(R.color.xanh));
                chargeValue.setTextColor(getResources().getColor(R.color.xanh));
                pluggedLabel.setTextColor(getResources().getColor(R.color.xanh));
                pluggedValue.setTextColor(getResources().getColor(R.color.xanh));
                temperatureLabel.setTextColor(getResources().getColor(R.color.xanh));
                temperatureValue.setTextColor(getResources().getColor(R.color.xanh));
                technologyLabel.setTextColor(getResources().getColor(R.color.xanh));
                technologyValue.setTextColor(getResources().getColor(R.color.xanh));
                voltageLabel.setTextColor(getResources().getColor(R.color.xanh));
                voltageValue.setTextColor(getResources().getColor(R.color.xanh));
                modelLabel.setTextColor(getResources().getColor(R.color.xanh));
                modelValue.setTextColor(getResources().getColor(R.color.xanh));
                versionLabel.setTextColor(getResources().getColor(R.color.xanh));
                versionValue.setTextColor(getResources().getColor(R.color.xanh));
                buildLabel.setTextColor(getResources().getColor(R.color.xanh));
                buildValue.setTextColor(getResources().getColor(R.color.xanh));
                levelText.setTextColor(getResources().getColor(R.color.xanh));
                toggleButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.xanh)));
                chargeProgress.setProgressColor(getResources().getColor(R.color.xanh));
            }

            // Covers plug value 0 and any source other than AC or USB. The star image is chosen
            // from the dis_star set, and every label takes the cam color.
            if (plugged != BatteryManager.BATTERY_PLUGGED_AC && plugged != BatteryManager.BATTERY_PLUGGED_USB) {
                chargeStatus = getResources().getString(R.string.khongsac);

                setDisconnectedStars();
                initStarDrawables();
                statusLabel.setTextColor(getResources().getColor(R.color.cam));
                statusValue.setTextColor(getResources().getColor(R.color.cam));
                healthLabel.setTextColor(getResources().getColor(R.color.cam));
                healthValue.setTextColor(getResources().getColor(R.color.cam));
                chargeLabel.setTextColor(getResources().getColor(R.color.cam));
                chargeValue.setTextColor(getResources().getColor(R.color.cam));
                pluggedLabel.setTextColor(getResources().getColor(R.color.cam));
                pluggedValue.setTextColor(getResources().getColor(R.color.cam));
                temperatureLabel.setTextColor(getResources().getColor(R.color.cam));
                temperatureValue.setTextColor(getResources().getColor(R.color.cam));
                technologyLabel.setTextColor(getResources().getColor(R.color.cam));
                technologyValue.setTextColor(getResources().getColor(R.color.cam));
                voltageLabel.setTextColor(getResources().getColor(R.color.cam));
                voltageValue.setTextColor(getResources().getColor(R.color.cam));
                modelLabel.setTextColor(getResources().getColor(R.color.cam));
                modelValue.setTextColor(getResources().getColor(R.color.cam));
                versionLabel.setTextColor(getResources().getColor(R.color.cam));
                versionValue.setTextColor(getResources().getColor(R.color.cam));
                buildLabel.setTextColor(getResources().getColor(R.color.cam));
                buildValue.setTextColor(getResources().getColor(R.color.cam));
                levelText.setTextColor(getResources().getColor(R.color.cam));
                toggleButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cam)));
                chargeProgress.setProgressColor(getResources().getColor(R.color.cam));
                // In this class starting is true only while a tap's start is running, so
                // starAnimation is non-null here.
                if (starting) {
                    // Back to odd, so the next tap is read as a start.
                    clickCount--;
                    // When "khac" is "Yes" or unset, a full stop runs and restores the recorded
                    // settings. For any other value only the icon and animation stop, and the
                    // radios and rotation stay off.
                    if (getPref("khac").equalsIgnoreCase("Yes") || getPref("khac").equalsIgnoreCase("0")) {
                        stopCharging();
                    } else {
                        toggleButton.setImageResource(R.drawable.ic_media_play);
                        starAnimation.stopAnimation();
                    }
                }
                starting = false;
            }


            // The listener is replaced on each broadcast. It captures that broadcast's local
            // level, so the ring's text shows the newest reading.
            chargeProgress.setOnValueChangeListener(new DashedCircularProgress.OnValueChangeListener() {
                @Override
                public void onValueChange(float value) {
                    levelText.setText(level + "%");
                }
            });


            statusValue.setText(" " + chargeStatus);
            healthValue.setText(" " + FastChargingFragment.this.health);
            chargeValue.setText(" " + level + "%");

            pluggedValue.setText(" " + (getPlugType(plugged)));
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
            // fraction. A reading of 315 shows 31°C and, through celsiusToFahrenheit, 87°F.
            temperatureValue.setText(" " + (temperature / 10) + "°C" + "(" + celsiusToFahrenheit(temperature / 10) + "°F)");
            technologyValue.setText(" " + technology);

            // EXTRA_VOLTAGE is reported in millivolts, so it is shown without conversion.
            voltageValue.setText(" " + voltage + " mV");

            modelValue.setText(" " + deviceName);
            versionValue.setText(" " + osRelease);
            buildValue.setText(" " + osBuild);
        }
    };
    private AdView adView;

    /**
     * Integer arithmetic truncates the result. 25 gives 225 / 5 = 45, plus 32, which is 77. 31
     * gives 279 / 5 = 55, plus 32, which is 87.
     */
    private int celsiusToFahrenheit(int temp) {
        return (temp * 9) / 5 + 32;
    }

    /**
     * Only AC and USB are named. The value 0 and any other source, such as wireless, return
     * "Unknown".
     */
    private String getPlugType(int plugged) {
        String plugType = "Unknown";

        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugType = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugType = "USB";
                break;
        }

        return plugType;
    }

    private Boolean firstTime = null;

    /**
     * The result is cached in firstTime, so only the first call of each fragment instance reads
     * the file. The first call after install returns true and writes false, and commit saves it
     * synchronously. onCreateView ignores the return value, so the call only marks the flag.
     */
    private boolean isFirstTime() {
        if (firstTime == null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("first_time", Context.MODE_PRIVATE);
            firstTime = preferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("firstTime", false);
                editor.commit();
            }
        }
        return firstTime;
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must press one of its
     * two buttons. The positive button, labelled with R.string.cancel, shows a toast. The negative
     * button, labelled ok, just cancels the dialog.
     */
    private void showUnplugDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setIcon(R.drawable.iconnho);
        builder.setTitle(getResources().getString(R.string.plug));
        builder.setMessage(getResources().getString(R.string.please));
        builder.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.plugin), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Uses internal APIs through reflection. On FROYO it gets the internal telephony object from
     * TelephonyManager and calls its enable or disable method. On other versions it reads
     * ConnectivityManager's mService field and calls setMobileDataEnabled with the flag. Any
     * failure, such as a missing method, a missing field or a security refusal, lands in the catch
     * and returns false, and both callers ignore the return value.
     */
    boolean setMobileData(boolean enabled) {
        boolean result = true;
        try {
            if (this.sdkVersion == Build.VERSION_CODES.FROYO) {
                TelephonyManager dataManager = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                Method dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod("getITelephony");
                dataMtd.setAccessible(true);
                Object telephonyService = dataMtd.invoke(dataManager); // Get the internal telephony class
                Method setDataEnabled;
                if (enabled)
                    setDataEnabled = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("enableDataConnectivity");
                else
                    setDataEnabled = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("disableDataConnectivity");
                setDataEnabled.setAccessible(true);
                setDataEnabled.invoke(telephonyService);
            } else {
                ConnectivityManager dataManager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Get the internal connectivity service
                Field serviceField = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
                serviceField.setAccessible(true);
                Object connectivityService = serviceField.get(dataManager);
                Method dataMtd = Class.forName(connectivityService.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", boolean.class);
                dataMtd.setAccessible(true);
                dataMtd.invoke(connectivityService, enabled);
            }
        } catch (Exception ex) {
            // Unable to use internal APIs on this device
            result = false;
        }
        return result;
    }

    /**
     * Picks the frame from level in bands: up to 10 gives star01, 11–25 star02, 26–40 star03,
     * 41–60 star04, 61–75 star05, 76–90 star06 and 91–100 star07. A level of 50 gives star04. A
     * level above 100 leaves the image unchanged.
     */
    public void setChargingStars() {
        if (level <= 10) {
            this.starImage.setBackgroundResource(R.drawable.star01);
        } else if (level <= 25 && level > 10) {
            this.starImage.setBackgroundResource(R.drawable.star02);
        } else if (level <= 40 && level > 25) {
            this.starImage.setBackgroundResource(R.drawable.star03);
        } else if (level <= 60 && level > 40) {
            this.starImage.setBackgroundResource(R.drawable.star04);
        } else if (level <= 75 && level > 60) {
            this.starImage.setBackgroundResource(R.drawable.star05);
        } else if (level <= 90 && level > 75) {
            this.starImage.setBackgroundResource(R.drawable.star06);
        } else if (level <= 100 && level > 90) {
            this.starImage.setBackgroundResource(R.drawable.star07);
        }
    }

    /**
     * Taken once when the fragment is built. It is null on a device without Bluetooth, which is
     * why both toggles check getDefaultAdapter first.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Turns Bluetooth off whatever its state, and does nothing when the device has no adapter.
     */
    public void disableBluetooth() {
        if (BluetoothAdapter.getDefaultAdapter() != null) {

            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
            } else {
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * Turns Bluetooth on whatever its state, and does nothing when the device has no adapter. Only
     * restoreSettings calls it, and only when bluetoothOn was recorded.
     */
    public void enableBluetooth() {
        if (BluetoothAdapter.getDefaultAdapter() != null) {

            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.enable();
            }
        }
    }

    /**
     * Flags are cleared first, so each start records only what is on at that start. A device
     * without a mobile network has no mobile NetworkInfo, which counts as off. Any other
     * exception, such as no Bluetooth adapter, ends the checks silently, and the checks after it
     * stay false.
     */
    public void readNetworkStates() {
        wifiOn = rotationOn = mobileDataOn = bluetoothOn = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi counts as on only while it is connected. A radio that is on but not connected
            // is recorded as off, so restoreSettings leaves it off.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                wifiOn = true;
            }
            if (Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                rotationOn = true;
            }

            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
                mobileDataOn = true;
            }
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bluetoothOn = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the system to end the background processes of installed packages.
     * killBackgroundProcesses does not touch foreground apps, and it needs the
     * KILL_BACKGROUND_PROCESSES permission.
     */
    public void killBackgroundApps() {
        List<ApplicationInfo> installedApps = getActivity().getPackageManager().getInstalledApplications(0);
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        String currentPackageName = getActivity().getApplicationContext().getPackageName();

        // kill background processes of installed non-system apps except this one
        for (ApplicationInfo appInfo : installedApps) {

            // System apps and this app itself are skipped.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) continue;
            if (appInfo.packageName.equals(currentPackageName)) continue;

            activityManager.killBackgroundProcesses(appInfo.packageName);

        }
    }

    /**
     * Reached only from the click listener, after it has created a new starAnimation, which
     * handleBatteryStatus then runs.
     */
    public void startCharging() {

        handleBatteryStatus(anchorView);

    }

    /**
     * Clearing running stops the animation after its current frame, because the next posted run
     * does nothing. Then restoreSettings undoes the start's changes. A stop always follows a start
     * through clickCount parity, so starAnimation is set by then.
     */
    public void stopCharging() {
        starting = false;
        toggleButton.setImageResource(R.drawable.ic_media_play);
        starAnimation.stopAnimation();
        restoreSettings();
    }

    /**
     * Only re-enables. Anything recorded as off stays as the start left it. Brightness is restored
     * under the same "brigh" condition that lowered it.
     */
    public void restoreSettings() {
        if (wifiOn)
            enableWifi();

        if (bluetoothOn)
            enableBluetooth();

        if (mobileDataOn)
            setMobileData(true);

        if (rotationOn)
            setAutoRotate(getActivity(), true);
        if (getPref("brigh").equalsIgnoreCase("Yes")) {
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, savedBrightness);
        }
    }

    /**
     * The WifiManager is taken from the application context, not the activity.
     */
    public void disableWifi() {
        WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
    }

    public void enableWifi() {
        WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
    }

    /**
     * registerReceiver with a null receiver returns the sticky battery intent without registering
     * anything. Its EXTRA_STATUS picks the path: FULL, CHARGING and NOT_CHARGING start the mode.
     * DISCHARGING, UNKNOWN, or no extra at all (-1) give a refusal, which shows the unplug dialog.
     * The three start branches are identical. The parameter is not read.
     */
    public void handleBatteryStatus(View v) {
        // starting is set before the status check, and a refused start clears it again.
        starting = true;
        Intent intent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (status) {
            default:
                this.clickCount--;
                starting = false;
                showUnplugDialog();

                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                // Must come before the disabling steps below, or the flags would record the states
                // after they were switched off.
                readNetworkStates();
                toggleButton.setImageResource(R.drawable.ic_media_stop);
                // Calls run directly on the main thread rather than starting a thread. Each frame
                // reposts itself through starImage.
                starAnimation.run();
                Toast.makeText(getActivity(), getResources().getString(R.string.Modelfast), Toast.LENGTH_SHORT).show();
                // These options run when set to "Yes" or left unset, because getPref returns "0"
                // for a missing key.
                if (getPref("ram").equalsIgnoreCase("Yes") || getPref("ram").equalsIgnoreCase("0")) {
                    killBackgroundApps();
                }
                if (getPref("wifi").equalsIgnoreCase("Yes") || getPref("wifi").equalsIgnoreCase("0")) {
                    disableWifi();
                }
                if (getPref("inter").equalsIgnoreCase("Yes") || getPref("inter").equalsIgnoreCase("0")) {
                    setMobileData(false);
                }
                if (getPref("blue").equalsIgnoreCase("Yes") || getPref("blue").equalsIgnoreCase("0")) {
                    disableBluetooth();
                }
                if (getPref("rotate").equalsIgnoreCase("Yes") || getPref("rotate").equalsIgnoreCase("0")) {
                    setAutoRotate(getActivity(), false);
                }
                // Only an explicit "Yes" lowers brightness. 1 is near the bottom of the 0–255
                // range that setBrightness accepts.
                if (getPref("brigh").equalsIgnoreCase("Yes")) {
                    setBrightness(1);
                }

                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                readNetworkStates();
                toggleButton.setImageResource(R.drawable.ic_media_stop);
                starAnimation.run();
                Toast.makeText(getActivity(), getResources().getString(R.string.Modelfast), Toast.LENGTH_SHORT).show();
                if (getPref("ram").equalsIgnoreCase("Yes") || getPref("ram").equalsIgnoreCase("0")) {
                    killBackgroundApps();
                }
                if (getPref("wifi").equalsIgnoreCase("Yes") || getPref("wifi").equalsIgnoreCase("0")) {
                    disableWifi();
                }
                if (getPref("inter").equalsIgnoreCase("Yes") || getPref("inter").equalsIgnoreCase("0")) {
                    setMobileData(false);
                }
                if (getPref("blue").equalsIgnoreCase("Yes") || getPref("blue").equalsIgnoreCase("0")) {
                    disableBluetooth();
                }
                if (getPref("rotate").equalsIgnoreCase("Yes") || getPref("rotate").equalsIgnoreCase("0")) {
                    setAutoRotate(getActivity(), false);
                }
                if (getPref("brigh").equalsIgnoreCase("Yes")) {
                    setBrightness(1);
                }

                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:

                this.clickCount--;
                starting = false;
                showUnplugDialog();

                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                readNetworkStates();
                toggleButton.setImageResource(R.drawable.ic_media_stop);
                starAnimation.run();
                Toast.makeText(getActivity(), getResources().getString(R.string.Modelfast), Toast.LENGTH_SHORT).show();
                if (getPref("ram").equalsIgnoreCase("Yes") || getPref("ram").equalsIgnoreCase("0")) {
                    killBackgroundApps();
                }
                if (getPref("wifi").equalsIgnoreCase("Yes") || getPref("wifi").equalsIgnoreCase("0")) {
                    disableWifi();
                }
                if (getPref("inter").equalsIgnoreCase("Yes") || getPref("inter").equalsIgnoreCase("0")) {
                    setMobileData(false);
                }
                if (getPref("blue").equalsIgnoreCase("Yes") || getPref("blue").equalsIgnoreCase("0")) {
                    disableBluetooth();
                }
                if (getPref("rotate").equalsIgnoreCase("Yes") || getPref("rotate").equalsIgnoreCase("0")) {
                    setAutoRotate(getActivity(), false);
                }
                if (getPref("brigh").equalsIgnoreCase("Yes")) {
                    setBrightness(1);
                }


                break;
        }
    }

    /**
     * Reads, adds one and writes back with a synchronous commit. onCreateView calls it once each
     * time, so on a fresh install the count goes 1, 2, 3 over the first three view creations.
     */
    public void incrementOpenCount() {
        SharedPreferences prefs = getActivity().getSharedPreferences("OPENING_APP_COUNT1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int openCount = getOpenCount();
        openCount = openCount + 1;
        editor.putInt("numOfOpenning1", openCount);
        editor.commit();
    }

    /**
     * Values outside 0–255 are dropped silently. Writing the setting needs the WRITE_SETTINGS
     * grant.
     */
    public void setBrightness(int brightness) {
        if (brightness >= 0 && brightness <= 255) {
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * It extends Thread but is driven as a Runnable. run is called directly and then reposted to
     * starImage every frameDelay milliseconds, so frames change on the main thread.
     */
    public class StarAnimationThread extends Thread {

        int frameIndex = 0;
        /**
         * Cannot be set back to true, so each start needs a new instance.
         */
        boolean running = true;
        int frameDelay = 250;

        public void stopAnimation() {
            running = false;
        }

        @Override
        public void run() {
            if (running) {
                // Increments before drawing, so the first frame shown is index 1. With starCount 7
                // the order is 1 through 6, then 0, then 1 again.
                frameIndex++;

                // The wrap uses ==, so starCount must match the number of entries in starDrawables
                // for get to stay in range.
                if (frameIndex == starCount)
                    frameIndex = 0;

                starImage.setBackgroundResource(starDrawables.get(frameIndex));
                starImage.postDelayed(this, frameDelay);
            }
        }

    }

    /**
     * Returns 0 until incrementOpenCount has written the key.
     */
    public int getOpenCount() {
        SharedPreferences prefs = getActivity().getSharedPreferences("OPENING_APP_COUNT1", Context.MODE_PRIVATE);
        return prefs.getInt("numOfOpenning1", 0);
    }

    /**
     * Uses the same bands as setChargingStars in reverse order: up to 10 gives dis_star07, and
     * 91–100 gives dis_star01. Above 100 the image does not change.
     */
    public void setDisconnectedStars() {
        if (level <= 10) {
            this.starImage.setBackgroundResource(R.drawable.dis_star07);
        } else if (level <= 25 && level > 10) {
            this.starImage.setBackgroundResource(R.drawable.dis_star06);
        } else if (level <= 40 && level > 25) {
            this.starImage.setBackgroundResource(R.drawable.dis_star05);
        } else if (level <= 60 && level > 40) {
            this.starImage.setBackgroundResource(R.drawable.dis_star04);
        } else if (level <= 75 && level > 60) {
            this.starImage.setBackgroundResource(R.drawable.dis_star03);
        } else if (level <= 90 && level > 75) {
            this.starImage.setBackgroundResource(R.drawable.dis_star02);
        } else if (level <= 100 && level > 90) {
            this.starImage.setBackgroundResource(R.drawable.dis_star01);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main, container, false);
        // onReceive for the sticky intent runs later on the main thread, after this method
        // returns, so the view fields bound below are ready when it reads them.
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        incrementOpenCount();

        // If the setting is missing, the exception is logged and savedBrightness stays 0.
        try {
            this.savedBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        adView = rootView.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // Ads load only once the open count has reached 3, which is from the third view creation
        // on.
        if (getOpenCount() >= 3)
            adView.loadAd(adRequest);


        // Must exist before any battery broadcast, because the receiver calls initStarDrawables on
        // every one.
        starDrawables = new Stack<>();
        toggleButton = rootView.findViewById(R.id.android_floating_action_button_fab);
        mainLayout = rootView.findViewById(R.id.layout_second);
        starImage = rootView.findViewById(R.id.imagepin);
        chargeProgress = rootView.findViewById(R.id.simple);
        levelText = rootView.findViewById(R.id.number);
        statusLabel = rootView.findViewById(R.id.txt_status1);
        statusValue = rootView.findViewById(R.id.txt_status2);
        healthLabel = rootView.findViewById(R.id.txt_heath1);
        healthValue = rootView.findViewById(R.id.txt_heath2);
        chargeLabel = rootView.findViewById(R.id.txt_charge1);
        chargeValue = rootView.findViewById(R.id.txt_charge2);
        pluggedLabel = rootView.findViewById(R.id.txt_plugged1);
        pluggedValue = rootView.findViewById(R.id.txt_plugged2);
        temperatureLabel = rootView.findViewById(R.id.txt_teamperature1);
        temperatureValue = rootView.findViewById(R.id.txt_teamperature2);
        technologyLabel = rootView.findViewById(R.id.txt_teachnology1);
        technologyValue = rootView.findViewById(R.id.txt_teachnology2);
        voltageLabel = rootView.findViewById(R.id.txt_voltage1);
        voltageValue = rootView.findViewById(R.id.txt_voltage2);
        modelLabel = rootView.findViewById(R.id.txt_model1);
        modelValue = rootView.findViewById(R.id.txt_model2);
        versionLabel = rootView.findViewById(R.id.txt_version1);
        versionValue = rootView.findViewById(R.id.txt_version2);
        buildLabel = rootView.findViewById(R.id.txt_build1);
        buildValue = rootView.findViewById(R.id.txt_build2);
        // The return value is discarded, so this call only clears the first-time flag.
        isFirstTime();

        // On O and later the service is started with startForegroundService, which obliges it to
        // call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getActivity().startService(new Intent(getActivity(), ChargerService.class));
        } else {
            getActivity().startForegroundService(new Intent(getActivity(), ChargerService.class));
        }
        // The default "0" gives white, and only "Yes" gives den1.
        if (getPref("theme").equalsIgnoreCase("Yes")) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.den1));
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From M on, writing system settings needs a grant from the user. Without it the
                // tap opens the grant screen and returns before clickCount changes, so the first
                // tap after granting still starts the mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(getActivity())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                    } else {
                        // clickCount starts at 1 and its parity picks the action: 1→2 is even and
                        // starts, 2→3 is odd and stops. A refused start, or a stop on unplug,
                        // drops it back by one, so the alternation holds.
                        clickCount++;
                        if (clickCount % 2 == 0) {
                            starAnimation = new StarAnimationThread();
                            startCharging();
                        } else {
                            stopCharging();
                        }
                    }
                } else {

                    clickCount++;
                    if (clickCount % 2 == 0) {

                        starAnimation = new StarAnimationThread();
                        startCharging();
                    } else {
                        stopCharging();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * The theme is applied again here so that a change made on another screen shows when this
     * fragment returns.
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        if (getPref("theme").equalsIgnoreCase("Yes")) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.den1));
        } else {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(this.batteryReceiver);
    }
}
