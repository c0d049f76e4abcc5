/*
 * Checks how MainActivity fills its battery panel from battery broadcasts. It covers the status,
 * health, level, plug, temperature, voltage and device texts, the star image for each level band,
 * the text colours and the background theme. Each test builds a fresh activity with main and feeds
 * it battery states through send.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

public class BatteryPanelTest extends AppTest {

    private int background(MainActivity main) {
        // The panel background is expected to be a ColorDrawable; if it is not, the cast fails the
        // test.
        return ((ColorDrawable) main.findViewById(R.id.layout_second).getBackground()).getColor();
    }

    @Test
    public void batteryBroadcastFillsThePanel() {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G960F");
        ShadowBuild.setVersionRelease("9");
        ShadowBuild.setFingerprint("brand/prod/dev:9/PQ3A.190801.002/123:user/release-keys");
        MainActivity main = main(true).get();
        send(charging(80));
        // Advances the clock a further second before reading, so results due within that second
        // are in place too.
        idle(1000);

        assertEquals(" Charging", text(main, R.id.txt_status2));
        assertEquals(" Good", text(main, R.id.txt_heath2));
        assertEquals(" 80%", text(main, R.id.txt_charge2));
        assertEquals(" AC", text(main, R.id.txt_plugged2));
        // The intent's 315 tenths of a degree is expected to show as whole degrees, 31°C, with
        // 87°F beside it.
        assertEquals(" 31°C(87°F)", text(main, R.id.txt_teamperature2));
        assertEquals(" Li-ion", text(main, R.id.txt_teachnology2));
        assertEquals(" 4200 mV", text(main, R.id.txt_voltage2));
        // The lower-case manufacturer is expected to be capitalised before the model.
        assertEquals(" Samsung SM-G960F", text(main, R.id.txt_model2));
        assertEquals(" 9", text(main, R.id.txt_version2));
        // With release 9 matching the ":9/" segment of the fingerprint, the segment after it,
        // PQ3A.190801.002, is expected as the build.
        assertEquals(" PQ3A.190801.002", text(main, R.id.txt_build2));
        assertEquals("80%", text(main, R.id.number));
        assertEquals(R.drawable.star06, resId(main.findViewById(R.id.imagepin).getBackground()));
        assertEquals(main.getColor(R.color.xanh), ((TextView) main.findViewById(R.id.txt_status1)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.white), background(main));
    }

    @Test
    public void unpluggedAndOtherPlugsShowNotChargingInOrange() {
        MainActivity main = main(true).get();
        // A wireless plug counts as not charging and its plug text as Unknown, even though the
        // status extra says charging.
        send(battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS,
                BatteryManager.BATTERY_HEALTH_GOOD));
        assertEquals(" Not charging", text(main, R.id.txt_status2));
        assertEquals(" Unknown", text(main, R.id.txt_plugged2));
        assertEquals(main.getColor(R.color.cam), ((TextView) main.findViewById(R.id.txt_build2)).getCurrentTextColor());

        send(battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_HEALTH_GOOD));
        assertEquals(" Charging", text(main, R.id.txt_status2));
        assertEquals(" USB", text(main, R.id.txt_plugged2));
    }

    @Test
    public void healthCodesAndUnknownCodeKeepsPreviousText() {
        MainActivity main = main(true).get();
        int[] codes = {BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_HEALTH_DEAD,
                BatteryManager.BATTERY_HEALTH_COLD, BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE};
        // UNSPECIFIED_FAILURE has no text of its own, so the expected text is the one the previous
        // broadcast, COLD, left.
        String[] texts = {" Over heat", " battery dead", " battery cold", " battery cold"};
        for (int i = 0; i < codes.length; i++) {
            send(battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, codes[i]));
            assertEquals(texts[i], text(main, R.id.txt_heath2));
        }
    }

    @Test
    public void starBandsFollowTheLevelReversedWhenUnplugged() {
        MainActivity main = main(true).get();
        int[] levels = {10, 11, 25, 26, 40, 41, 60, 61, 75, 76, 90, 91, 100};
        // Each pair of levels straddles a band edge: 10 is band 1, 11–25 band 2, 26–40 band 3,
        // 41–60 band 4, 61–75 band 5, 76–90 band 6 and 91–100 band 7.
        int[] band = {1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7};
        int[] stars = {R.drawable.star01, R.drawable.star02, R.drawable.star03, R.drawable.star04,
                R.drawable.star05, R.drawable.star06, R.drawable.star07};
        // When unplugged the order runs backwards: band 1 expects dis_star07 and band 7 expects
        // dis_star01, so level 80 unplugged shows dis_star02.
        int[] disStars = {R.drawable.dis_star07, R.drawable.dis_star06, R.drawable.dis_star05,
                R.drawable.dis_star04, R.drawable.dis_star03, R.drawable.dis_star02, R.drawable.dis_star01};
        for (int i = 0; i < levels.length; i++) {
            send(charging(levels[i]));
            assertEquals("level " + levels[i], stars[band[i] - 1], resId(main.findViewById(R.id.imagepin).getBackground()));
            send(unplugged(levels[i]));
            assertEquals("level " + levels[i], disStars[band[i] - 1], resId(main.findViewById(R.id.imagepin).getBackground()));
        }
    }

    @Test
    public void deviceNameIsCapitalisedAndBuildNumberComesFromTheFingerprint() {
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel");
        // A model that already starts with the manufacturer is expected as is, without the name
        // twice.
        assertEquals("Google Pixel", FastChargingFragment.getDeviceName());
        ShadowBuild.setManufacturer("lg");
        ShadowBuild.setModel("x 9a");
        assertEquals("Lg x 9a", FastChargingFragment.getDeviceName());

        ShadowBuild.setVersionRelease("10");
        ShadowBuild.setFingerprint("brand/prod/dev:9/PQ3A/123:user/release-keys");
        // With release 10 not found in the fingerprint, the whole fingerprint is expected back.
        assertEquals("brand/prod/dev:9/PQ3A/123:user/release-keys", FastChargingFragment.getBuildNumber());
    }

    @Test
    public void themeYesDarkensThePanelOnResume() {
        ActivityController<MainActivity> controller = main(true);
        // Pausing first lets resume run onResume again, where the theme pref is expected to be
        // read; "Yes" expects the den1 colour.
        controller.pause();
        setPref("theme", "Yes");
        controller.resume();
        assertEquals(controller.get().getColor(R.color.den1), background(controller.get()));
    }

    @Test
    public void withoutWriteSettingsTheMainScreenOpensTheGrantPage() {
        MainActivity main = main(false).get();
        // Without the grant, setup alone is expected to start the system page for this package's
        // write-settings permission.
        Intent grant = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + main.getPackageName(), grant.getDataString());
    }
}
