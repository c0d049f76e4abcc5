/*
 * Drives the first-start gate activity SplashFragment through Robolectric. On a fresh install the
 * gate stays open in full screen with an open button and a footer link. Tapping open starts
 * SplashActivity and finishes the gate. The second test relies on state that lasts across launches
 * within one test, so that a later launch of the gate finishes at once and passes straight on.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirstLaunchTest extends AppTest {

    /**
     * setup() runs the whole lifecycle up to visible, so the gate has already chosen to stay or to
     * move on before any assertion reads it.
     */
    private SplashFragment launch() {
        return Robolectric.buildActivity(SplashFragment.class).setup().get();
    }

    @Test
    public void firstStartWaitsForOpenWhichGoesOnToSplash() {
        SplashFragment gate = launch();
        assertFalse(gate.isFinishing());
        assertTrue((gate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("Open Fast Charger", text(gate, R.id.btn_open));

        gate.findViewById(R.id.footer_tv).performClick();
        // getNextStartedActivity pops the started intent from a queue, so reading the privacy
        // intent here leaves only the splash start for the next read.
        Intent privacy = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/pub", privacy.getDataString());

        gate.findViewById(R.id.btn_open).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void laterStartsGoStraightOn() {
        SplashFragment first = launch();
        assertFalse(first.isFinishing());
        // Completes the first start before relaunching, and the second launch must then finish
        // without any click.
        first.findViewById(R.id.btn_open).performClick();

        SplashFragment second = launch();
        assertTrue(second.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
