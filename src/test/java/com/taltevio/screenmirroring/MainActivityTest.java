/*
 * Checks the start-mirroring button under three device setups. In the first, Wi-Fi is off and
 * activity checks are off. In the second, only a cast settings screen is registered. In the third,
 * no screen is registered and activity checks are on. checkActivities(true) makes Robolectric
 * refuse to start intents that nothing resolves, which is how the last two tests steer which
 * settings screen the app ends up opening.
 */
package com.taltevio.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start mirroring: Wi-Fi on, then the first cast screen the device has. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void turnsWifiOnAndOpensWifiDisplaySettings() {
        // Wi-Fi starts off so the test can see the button turn it on.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        MainActivity main = open();
        LinearLayout container = main.findViewById(R.id.fert);
        // The container ad loader's view is the layout's first child, and the AdView stub sets
        // this text once its load posts back.
        assertEquals("Ad: " + main.getString(R.string.fbBanner), ((TextView) container.getChildAt(0)).getText());
        main.findViewById(R.id.start_mirriong).performClick();
        assertTrue(wifi.isWifiEnabled());
        // Without activity checks every intent starts, so the Wi-Fi display screen, which the app
        // tries first, is what opens.
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void opensCastSettingsWhenOnlyTheyResolve() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName cast = new ComponentName("com.android.settings", "com.android.settings.CastSettings");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cast);
        IntentFilter filter = new IntentFilter("android.settings.CAST_SETTINGS");
        // startActivity only matches filters that carry CATEGORY_DEFAULT, so without it the cast
        // screen would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cast, filter);
        MainActivity main = open();
        main.findViewById(R.id.start_mirriong).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void saysNotSupportedWhenNoCastScreenResolves() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = open();
        main.findViewById(R.id.start_mirriong).performClick();
        // With nothing registered, each settings intent fails and the app falls back to this
        // toast.
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }
}
