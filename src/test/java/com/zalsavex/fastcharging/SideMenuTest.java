/*
 * Exercises the side menu that the main screen's context_menu item opens as a MenuDialogFragment
 * under its TAG. One test walks every row, taps and long-presses each, and checks the row's title
 * and what it starts. The other tests check that a second open reuses the shown menu and that the
 * developer-page row falls back to a web address when no store app resolves. started() turns each
 * started intent into a short string, so the expected values fit in one array.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsano.lib.core.MenuDialogFragment;

import org.junit.Test;

public class SideMenuTest extends AppTest {

    private MainActivity main;

    /**
     * Idles so that the menu's fragment transaction has run before the lookup by tag.
     */
    private MenuDialogFragment openMenu() {
        shadowOf(main).clickMenuItem(R.id.context_menu);
        idle(0);
        return (MenuDialogFragment) main.getFragmentManager().findFragmentByTag(MenuDialogFragment.TAG);
    }

    /**
     * Gives null when nothing started and the short class name for an explicit intent. For any
     * other intent it gives the action and data joined by a space, which reads "null" when there
     * is no data, as for Battery usage and Share.
     */
    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void entriesShowInOrderAndTapOrLongPressStartsThem() {
        main = main(true).get();
        // Drains any start left from launching the main screen, so started() sees only what a menu
        // row opens.
        shadowOf(main).getNextStartedActivity();
        String store = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        // Row 0 is a header with empty text that starts nothing. The two arrays share positions,
        // so a new row needs an entry in both.
        String[] titles = {"", "Settings", "Battery usage", "Rate this app", "More apps", "Share", "Privacy policy"};
        String[] starts = {null, ".SettingFastActivity", Intent.ACTION_POWER_USAGE_SUMMARY + " null",
                Intent.ACTION_VIEW + " " + store, Intent.ACTION_VIEW + " market://search?q=pub:Example+Developer",
                Intent.ACTION_SEND + " null", Intent.ACTION_VIEW + " https://docs.google.com/document/d/DOCUMENT_ID/pub"};
        for (int position = 0; position < titles.length; position++) {
            for (boolean longPress : new boolean[]{false, true}) {
                MenuDialogFragment menu = openMenu();
                assertTrue(menu.isMenuShown());
                ViewGroup rows = (ViewGroup) menu.getView();
                assertEquals(titles.length, rows.getChildCount());
                ViewGroup row = (ViewGroup) rows.getChildAt(position);
                assertEquals(titles[position], ((TextView) row.getChildAt(0)).getText().toString());
                if (longPress) {
                    row.performLongClick();
                } else {
                    row.performClick();
                }
                // Each tap or long press must start its target and also remove the menu fragment;
                // the next openMenu relies on that removal to show a fresh menu.
                idle(0);
                assertEquals("position " + position, starts[position], started());
                assertNull(main.getFragmentManager().findFragmentByTag(MenuDialogFragment.TAG));
            }
        }
    }

    @Test
    public void secondTapWhileShownAddsNoSecondMenu() {
        main = main(true).get();
        MenuDialogFragment menu = openMenu();
        // Opening again while the menu is shown yields the same fragment instead of adding a
        // second one.
        assertEquals(menu, openMenu());
        menu.closeMenu();
        idle(0);
        assertFalse(menu.isMenuShown());
    }

    @Test
    public void storeSearchFallsBackToTheWebWithoutAMarketApp() {
        main = main(true).get();
        shadowOf(main).getNextStartedActivity();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address resolves to an activity, and checkActivities makes starts of
        // unresolved intents fail. The market search therefore cannot start, and the row has to
        // fall back to the web.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        ((ViewGroup) openMenu().getView()).getChildAt(4).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + web.getDataString(), started());
    }
}
