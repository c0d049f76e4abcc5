/*
 * Base for the Robolectric tests. battery builds an ACTION_BATTERY_CHANGED intent with every extra
 * the screens read, send delivers it as sticky and runs the main looper, and main builds
 * MainActivity after fixing the WRITE_SETTINGS grant. Tests read results through text and resId,
 * and idle advances the looper clock for timed work.
 */
package com.zalsavex.fastcharging;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Helpers shared by the tests: the battery state as a device sends it, and the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    protected static Intent battery(int level, int status, int plugged, int health) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        // Scale is fixed at 100, so level is the percentage directly, as when charging(80) is
        // shown as 80%.
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // In tenths of a degree Celsius, so 31.5 °C; voltage is in millivolts.
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        return intent;
    }

    protected static Intent charging(int level) {
        return battery(level, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_HEALTH_GOOD);
    }

    protected static Intent unplugged(int level) {
        // Plugged 0 means no power source, which both services treat as unplugged.
        return battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING, 0,
                BatteryManager.BATTERY_HEALTH_GOOD);
    }

    /** Sends the battery state as sticky, as a device does, and lets the main thread run. */
    protected void send(Intent battery) {
        app.sendStickyBroadcast(battery);
        idle(0);
    }

    protected static void idle(long millis) {
        // idleFor advances the looper clock and runs every task due by then; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Grants or refuses WRITE_SETTINGS, which Settings.System.canWrite reads from the app ops. */
    protected void setCanWrite(boolean canWrite) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                canWrite ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    protected ActivityController<MainActivity> main(boolean canWrite) {
        setCanWrite(canWrite);
        // setup runs the activity through create, start and resume, and the grant page test shows
        // MainActivity checks the grant during that, so the grant must be set first.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    protected void setPref(String key, String value) {
        // commit writes synchronously, so the next resume or activity build sees the value.
        app.getSharedPreferences("preffast", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
