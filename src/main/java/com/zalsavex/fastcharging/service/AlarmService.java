/*
 * updateAlarm starts or stops the service to match the saved flag. While the service runs, a
 * battery receiver registered in onCreate watches the plug and status extras. It calls postAlarm
 * on the first full report of each charging session. The alarmPosted latch is the only state
 * shared between the receiver and the service, and both run on the main thread.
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
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;

import com.zalsavex.fastcharging.R;

/**
 * Full-battery alarm. Runs while the boolean "alarm" in "preffast" is true; when the battery
 * reports full while plugged it posts one notification with the default alarm sound, and again
 * only after the charger has been unplugged.
 */
public class AlarmService extends Service {

    private static final String CHANNEL_ID = "alarm";
    /**
     * Differs from ChargerService's id 1, so the alarm does not replace the ongoing charge
     * notification.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final Uri SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

    /**
     * Set once the alarm has gone out for the current plug-in, and cleared on any unplugged
     * report. Example: plugged and full, full again, unplug, replug, full again posts two alarms
     * in all.
     */
    private boolean alarmPosted;

    public static void updateAlarm(Context context) {
        Intent intent = new Intent(context, AlarmService.class);
        // Called after the flag changes; stopService on a service that is not running just returns
        // false.
        if (context.getSharedPreferences("preffast", Context.MODE_PRIVATE).getBoolean("alarm", false)) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
                alarmPosted = false;
            } else if (!alarmPosted && intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                    == BatteryManager.BATTERY_STATUS_FULL) {
                alarmPosted = true;
                postAlarm();
            }
        }
    };

    private void postAlarm() {
        Notification.Builder builder;
        // From Android O the sound comes from the channel made in onCreate; before O, the builder
        // carries the sound itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this).setSound(SOUND);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder
                .setSmallIcon(R.drawable.iconnho)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.full))
                .setAutoCancel(true)
                .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.full), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(SOUND, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once. The
        // channel is created first, so a battery that is already full at start can post right
        // away.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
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
