/*
 * Exercises the start and stop button of the fast charging mode. Before each test, radiosOn turns
 * Wi-Fi and Bluetooth on, turns auto-rotation on and sets brightness to 200. tap clicks the button
 * and returns its icon: ic_media_stop while the mode runs, ic_media_play when it is off. The tests
 * check which settings the mode switches off and that a second tap or an unplug puts back only
 * what it switched off. They also check how the "preffast" options, the charger state and the
 * WRITE_SETTINGS grant change this.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class FastChargingModeTest extends AppTest {

    private WifiManager wifi;
    private BluetoothAdapter bluetooth;
    private MainActivity main;

    @Before
    public void radiosOn() {
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        setRadios(true);
        putSystem(Settings.System.ACCELEROMETER_ROTATION, 1);
        putSystem(Settings.System.SCREEN_BRIGHTNESS, 200);
    }

    private void setRadios(boolean on) {
        wifi.setWifiEnabled(on);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
        if (on) {
            bluetooth.enable();
        } else {
            bluetooth.disable();
        }
    }

    private void putSystem(String name, int value) {
        Settings.System.putInt(app.getContentResolver(), name, value);
    }

    private int system(String name) {
        // Returns -1 when the setting was never written, which tells an untouched key apart from
        // 0.
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    private int tap() {
        ImageButton button = main.findViewById(R.id.android_floating_action_button_fab);
        button.performClick();
        return resId(button.getDrawable());
    }

    private void assertRadiosOff(boolean off) {
        assertEquals(!off, wifi.isWifiEnabled());
        assertEquals(!off, bluetooth.isEnabled());
        // Auto-rotation is 1 when on and 0 when the mode has turned it off.
        assertEquals(off ? 0 : 1, system(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void tapWhileChargingStartsTheModeAndTheNextTapRestores() {
        // With "brigh" set to "Yes", the mode drops brightness to 1, and the second tap brings
        // back 200.
        setPref("brigh", "Yes");
        main = main(true).get();
        send(charging(50));

        assertEquals(R.drawable.ic_media_stop, tap());
        int star = star();
        idle(250);
        // A quarter second later the star image has changed, so the mode animates it while
        // running.
        assertNotEquals(star, star());
        assertEquals(main.getString(R.string.Modelfast), ShadowToast.getTextOfLatestToast());
        assertRadiosOff(true);
        assertEquals(1, system(Settings.System.SCREEN_BRIGHTNESS));

        assertEquals(R.drawable.ic_media_play, tap());
        assertRadiosOff(false);
        assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void optionsSetToNoAndUnsetBrightnessAreLeftAlone() {
        // Each option set to "No" keeps its setting on; brightness stays at 200 because "brigh" is
        // never written here.
        setPref("wifi", "No");
        setPref("blue", "No");
        setPref("rotate", "No");
        main = main(true).get();
        send(charging(50));

        assertEquals(R.drawable.ic_media_stop, tap());
        assertRadiosOff(false);
        assertEquals(200, system(Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void onlyWhatWasOnAtThisStartIsRestored() {
        main = main(true).get();
        send(charging(50));
        tap();
        tap();
        // After a full start and stop, everything is switched off by hand; the next start finds
        // nothing on, so its stop turns nothing back on.
        setRadios(false);
        putSystem(Settings.System.ACCELEROMETER_ROTATION, 0);
        tap();
        tap();
        assertRadiosOff(true);
    }

    @Test
    public void withoutAMobileNetworkBluetoothIsStillRestored() {
        // Even with a null mobile NetworkInfo, Bluetooth is expected to be put back on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, null);
        main = main(true).get();
        send(charging(50));
        tap();
        tap();
        assertTrue(bluetooth.isEnabled());
    }

    @Test
    public void dischargingTapShowsThePlugDialogAndTheNextTapStartsAgain() {
        main = main(true).get();
        send(unplugged(50));
        // When unplugged, the tap shows the dialog titled with the plug string, leaves the icon at
        // play and changes no setting.
        assertEquals(R.drawable.ic_media_play, tap());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.plug), shadowOf(dialog).getTitle().toString());
        assertRadiosOff(false);

        send(charging(50));
        assertEquals(R.drawable.ic_media_stop, tap());
    }

    @Test
    public void withoutWriteSettingsTapOpensTheGrantScreenAndCountsNothing() {
        main = main(false).get();
        send(charging(50));
        // Drains the grant page that the launch opened, so the next read sees only the one the tap
        // starts.
        shadowOf(main).getNextStartedActivity();
        assertEquals(R.drawable.ic_media_play, tap());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        setCanWrite(true);
        // Once the grant is given, one tap starts the mode, so the refused tap left the button's
        // state unchanged.
        assertEquals(R.drawable.ic_media_stop, tap());
    }

    private int star() {
        return resId(main.findViewById(R.id.imagepin).getBackground());
    }

    /** Starts the mode, unplugs, checks that the star animation stopped, and returns the button's icon. */
    private int startThenUnplug() {
        main = main(true).get();
        send(charging(50));
        tap();
        send(unplugged(50));
        int star = star();
        // Half a second with no change in the star shows that the animation stopped.
        idle(500);
        assertEquals(star, star());
        return resId(((ImageButton) main.findViewById(R.id.android_floating_action_button_fab)).getDrawable());
    }

    @Test
    public void unplugWhileRunningStopsAndRestores() {
        assertEquals(R.drawable.ic_media_play, startThenUnplug());
        assertRadiosOff(false);
    }

    @Test
    public void oneTapStartsTheModeAgainAfterAnUnplugStop() {
        startThenUnplug();
        send(charging(50));
        // One tap, not two, starts the mode again, so the unplug returned the button to its
        // stopped state.
        assertEquals(R.drawable.ic_media_stop, tap());
    }

    @Test
    public void unplugWithStopOptionOffOnlyStopsTheAnimation() {
        // With "khac" set to "No", an unplug does not put settings back: the icon returns to play,
        // but the radios and rotation stay off.
        setPref("khac", "No");
        assertEquals(R.drawable.ic_media_play, startThenUnplug());
        assertRadiosOff(true);
    }
}
