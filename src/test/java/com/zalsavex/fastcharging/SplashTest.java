/*
 * Checks SplashActivity's layout and its timed hand-off. The content root has the splash colour,
 * the iconcon image, an animated title and the extend text. MainActivity must start exactly 2000
 * ms after creation.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTest {

    @Test
    public void splashShowsLogoAndTitlesThenOpensMainAfter2000ms() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        ViewGroup view = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getColor(R.color.splash), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(R.drawable.iconcon, resId(((ImageView) view.getChildAt(0)).getDrawable()));
        TextView title = (TextView) view.getChildAt(1);
        assertEquals("Fast Charger", title.getText().toString());
        assertTrue(title.getAnimation() instanceof TranslateAnimation);
        assertEquals(splash.getString(R.string.extend), ((TextView) view.getChildAt(2)).getText().toString());
        // The delay is counted from this point, so the idle below subtracts whatever time the
        // remaining lifecycle steps took.
        long created = SystemClock.uptimeMillis();
        controller.start().resume().visible();

        // Advances to 1999 ms after creation: one millisecond short, so nothing may have started
        // and the splash is still open.
        idle(created + 1999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The last millisecond reaches 2000, when MainActivity starts and the splash finishes.
        idle(1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
