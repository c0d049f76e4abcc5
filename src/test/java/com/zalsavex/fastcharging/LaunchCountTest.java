/*
 * Checks that launches of the main screen are counted and that ads switch on only from the third
 * launch. Before that, the ad manager holds no listener and the banner container stays empty.
 */
package com.zalsavex.fastcharging;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;

import java.lang.reflect.Field;

public class LaunchCountTest extends AppTest {

    @Test
    public void fromTheThirdLaunchTheAdListenerIsSetAndTheBannerLoads() throws Exception {
        Field listener = com.zalsavex.fastcharging.ads.AdManager.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        Object manager = com.zalsavex.fastcharging.ads.AdManager.getAdManager();
        // The manager comes from a static getter and can keep a listener from an earlier test, so
        // it is cleared first; otherwise launches 1 and 2 would find it set.
        listener.set(manager, null);
        for (int launch = 1; launch <= 3; launch++) {
            MainActivity main = main(true).get();
            assertEquals(launch, main.getOpenCount());
            assertEquals(launch >= 3, listener.get(manager) != null);
            assertEquals(launch >= 3, ((ViewGroup) main.findViewById(R.id.ad_view)).getChildCount() > 0);
        }
    }
}
