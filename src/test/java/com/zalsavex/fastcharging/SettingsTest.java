/*
 * Checks SettingFastActivity against the preffast preferences. Each check box restores its state
 * from a Yes or No string and writes the new state back on click. The theme box also recolours the
 * layout at once. The alarm box is stored as a boolean and starts or stops AlarmService. Values
 * are seeded with setPref before open(), because the boxes show what is stored when the screen is
 * built.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zalsavex.fastcharging.service.AlarmService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    private SettingFastActivity open() {
        return Robolectric.buildActivity(SettingFastActivity.class).setup().get();
    }

    private static boolean checked(SettingFastActivity settings, int id) {
        return ((CheckBox) settings.findViewById(id)).isChecked();
    }

    private SharedPreferences prefs() {
        // This is the file the activity reads and writes, so a test can check what a click stored.
        return app.getSharedPreferences("preffast", Context.MODE_PRIVATE);
    }

    @Test
    public void boxesRestoreSaveAndTheThemeRestylesAtOnce() {
        // Only ram is seeded to No; wifi has no value and still shows checked, so a missing value
        // counts as on for it.
        setPref("ram", "No");
        SettingFastActivity settings = open();
        assertFalse(checked(settings, R.id.check_ram));
        assertTrue(checked(settings, R.id.check_wifi));
        assertEquals(View.GONE, settings.findViewById(R.id.reinter).getVisibility());
        idle(0);
        FrameLayout placeholder = settings.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof UnifiedNativeAdView);

        // Each click flips the box and stores the new state as a string: ram goes from No to Yes,
        // and wifi goes from its default on to No.
        settings.findViewById(R.id.check_ram).performClick();
        settings.findViewById(R.id.check_wifi).performClick();
        assertEquals("Yes", prefs().getString("ram", null));
        assertEquals("No", prefs().getString("wifi", null));

        // Ticking the theme box saves Yes and switches the background to den1 without reopening
        // the screen.
        settings.findViewById(R.id.check_khac3).performClick();
        assertEquals("Yes", prefs().getString("theme", null));
        assertEquals(settings.getColor(R.color.den1),
                ((ColorDrawable) settings.findViewById(R.id.setting_lay).getBackground()).getColor());
    }

    @Test
    public void brightnessAndThemeNeedAnExplicitYesWhileTheOthersDefaultOn() {
        SettingFastActivity settings = open();
        assertTrue(checked(settings, R.id.check_khac1));
        assertTrue(checked(settings, R.id.check_rotate));
        // Unlike khac1 and rotate, brightness and theme stay unticked while nothing is stored for
        // them, and the layout keeps the white background.
        assertFalse(checked(settings, R.id.check_brigh));
        assertFalse(checked(settings, R.id.check_khac3));
        assertEquals(settings.getColor(R.color.white),
                ((ColorDrawable) settings.findViewById(R.id.setting_lay).getBackground()).getColor());

        setPref("brigh", "Yes");
        setPref("theme", "Yes");
        settings = open();
        assertTrue(checked(settings, R.id.check_brigh));
        assertTrue(checked(settings, R.id.check_khac3));
    }

    @Test
    public void alarmBoxAndEveryOpeningUpdateTheAlarmService() {
        SettingFastActivity settings = open();
        // Opening the screen with no alarm value stored already sends a stop for AlarmService.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Ticking stores alarm as true and starts the service; the second click stores false and
        // stops it again.
        settings.findViewById(R.id.check_khac2).performClick();
        assertTrue(prefs().getBoolean("alarm", false));
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        settings.findViewById(R.id.check_khac2).performClick();
        assertFalse(prefs().getBoolean("alarm", true));
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
