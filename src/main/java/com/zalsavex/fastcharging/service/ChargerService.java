/*
 * Keeps one ongoing notification, id 1, whose text is the percentage followed by the sac or
 * khongsac string. onStartCommand promotes the service to the foreground with the last sticky
 * battery state. The receiver registered in onCreate then rebuilds the same notification through
 * buildNotification on every later battery broadcast.
 */
package com.zalsavex.fastcharging.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.zalsavex.fastcharging.R;

/**
 * Foreground service whose notification shows the battery level and whether it charges, kept
 * current from the battery broadcasts. Plugged by AC or USB counts as charging, as on the panel.
 */
public class ChargerService extends Service {

    private static final String CHANNEL_ID = "charger";
    private static final int NOTIFICATION_ID = 1;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(intent));
        }
    };

    private Notification buildNotification(Intent battery) {
        // Scales the raw level to a percentage: level 45 with scale 50 gives 4500 / 50 = 90. A
        // missing scale defaults to 100, so the level is taken as a percent.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Wireless or any other plug type, and 0 for unplugged, count as not charging.
        boolean charging = plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return builder.setSmallIcon(R.drawable.iconnho)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(level + "% " + getString(charging ? R.string.sac : R.string.khongsac))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null receiver only reads the last sticky battery state, which may not have come yet.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // With an empty Intent every extra takes its default, so the text reads 0% with the
        // khongsac string until the first broadcast arrives.
        startForeground(NOTIFICATION_ID, buildNotification(battery == null ? new Intent() : battery));
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
