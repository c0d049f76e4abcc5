/*
 * Covers the main screen's dialogs: the native-ad dialog behind the gift item, back while the side
 * menu is open, and the exit prompt that asks for a rating. Each test starts MainActivity through
 * main(true) and reads dialogs back through Robolectric's latest-dialog shadows. The order of
 * clicks and idle calls therefore decides which dialog is the current one.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsano.lib.core.MenuDialogFragment;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainDialogsTest extends AppTest {

    @Test
    public void giftShowsTheNativeAdInA80PercentDialogThatTheImageCloses() {
        MainActivity main = main(true).get();
        shadowOf(main).clickMenuItem(R.id.it_gift);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The width is 80% of the screen width cut to int: on a screen 320 px wide that gives 256.
        assertEquals((int) (main.getResources().getDisplayMetrics().widthPixels * 0.80),
                dialog.getWindow().getAttributes().width);
        // The native ad arrives through a task posted to the main looper, so the placeholder fills
        // only after this idle.
        idle(0);
        FrameLayout placeholder = dialog.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) placeholder.getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.getHeadlineView()).getText().toString());
        // The loaded ad carries no video, so the media view is hidden while the icon stays
        // visible.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.VISIBLE, ad.getIconView().getVisibility());

        dialog.findViewById(R.id.image_ad).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesAnOpenMenuFirst() {
        MainActivity main = main(true).get();
        shadowOf(main).clickMenuItem(R.id.context_menu);
        idle(0);
        // With the menu open, back only closes it: no exit prompt appears and the activity keeps
        // running.
        main.onBackPressed();
        idle(0);
        assertNull(main.getFragmentManager().findFragmentByTag(MenuDialogFragment.TAG));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void exitPromptReturnsUntilTheUserRates() {
        MainActivity main = main(true).get();
        main.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.ad_exit_rate_msg), shadowOf(prompt).getMessage().toString());
        // Declining the rating still closes the app.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());

        main = main(true).get();
        main.onBackPressed();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting opens the store page for this package, finishes the activity and stores
        // check_fix as true.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE).getBoolean("check_fix", false));

        // Once check_fix is set, back finishes at once: the latest alert dialog is still the one
        // from the previous launch, so no new prompt was built.
        main = main(true).get();
        main.onBackPressed();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(main.isFinishing());
    }
}
