/*
 * Checks the interstitial helpers of the splash and start screens against the ad network stubs.
 * Those stubs post their load result on the main looper, fail an empty id with no fill, and show a
 * dialog whose message is the id. The first two tests build a helper with an empty string, idle
 * the looper so both load results arrive, then read the dialog to see which network showed. The
 * last test takes the network away and expects nothing to show.
 */
package com.taltevio.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The interstitial helpers' fallback between the two ad networks, and no ad offline. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void splashFallsBackToSecondNetworkWhenFacebookFails() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // The helper is an inner class, so it is created on the activity with splash.new.
        Splash_Screen.SplashAdHelper helper = splash.new SplashAdHelper(splash, "");
        // Runs the loads the stubs posted to the main looper, so both results arrive before the
        // flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.fbLoaded);
        assertTrue(helper.amLoaded);
        helper.showAd();
        // The stub dialog's message is the unit id it was given, so this string shows that the
        // second network's interstitial was the one displayed.
        assertEquals(splash.getString(R.string.interstitial_full_screen),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void startScreenFallsBackToFacebookWhenSecondNetworkFails() {
        Splah_after start = Robolectric.buildActivity(Splah_after.class).setup().get();
        Splah_after.AfterAdHelper helper = start.new AfterAdHelper(start, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.amLoaded);
        assertTrue(helper.fbLoaded);
        helper.showAd();
        assertEquals(start.getString(R.string.fbInter2),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(helper.displayed);
    }

    @Test
    public void offlineNoAdLoadsOrShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both stubs fail their loads with a network error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        First_Activity first = Robolectric.buildActivity(First_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.adHelper.loaded);
        first.adHelper.showAd();
        // No dialog means showAd did nothing when neither ad had loaded.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
