/*
 * Covers the two battery services, driven by battery broadcasts sent through AppTest helpers.
 * ChargerService keeps a foreground notification with id 1 whose text shows the level and the
 * charging state. AlarmService posts notification id 2 when the battery is full while plugged in,
 * once per charge.
 */
package com.zalsavex.fastcharging.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.BatteryManager;

import com.zalsavex.fastcharging.AppTest;
import com.zalsavex.fastcharging.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServicesTest extends AppTest {

    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void thePanelStartsChargerServiceWhichStaysForegroundWithTheLevel() {
        main(true);
        send(charging(80));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChargerService.class.getName(), started.getComponent().getClassName());

        // The shadow only records service starts, so the service is built here from the captured
        // intent and given a start command.
        ChargerService service = Robolectric.buildService(ChargerService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("80% Charging", shadowOf(shown).getContentText().toString());

        send(unplugged(79));
        // After unplugging at 79, notification id 1 is updated in place with the new level and
        // state.
        assertEquals("79% Not charging", shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString());
    }

    @Test
    public void alarmPostsOncePerChargeWhenFullWhilePlugged() {
        Robolectric.buildService(AlarmService.class).create();
        Intent full = battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_HEALTH_GOOD);
        send(full);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(app.getString(R.string.full),
                shadowOf(shadowOf(notifications).getNotification(2)).getContentText().toString());
        // The alarm channel plays the default alarm sound.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM),
                notifications.getNotificationChannel("alarm").getSound());

        // Cancelling the notification does not re-arm the alarm: a second full broadcast posts
        // nothing until an unplugged one has been seen.
        notifications.cancelAll();
        send(full);
        assertEquals(0, shadowOf(notifications).size());
        send(unplugged(100));
        send(full);
        assertEquals(1, shadowOf(notifications).size());
    }
}
