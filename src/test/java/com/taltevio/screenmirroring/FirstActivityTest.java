package com.taltevio.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The first screen: the update check with its dialog, the two images and the native ad. */
public class FirstActivityTest extends BackendTest {
    First_Activity open(Properties data) throws Exception {
        startBackend(Backend.CREDENTIALS, data);
        First_Activity first = Robolectric.buildActivity(First_Activity.class).setup().get();
        // await gives up quietly after its loop, so when no dialog comes this only costs the wait.
        await(() -> ShadowDialog.getLatestDialog() != null);
        return first;
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        Properties data = Backend.data();
        First_Activity first = open(data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn1).performClick();
        Intent update = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(data.getProperty("app.35.link"), update.getDataString());
        // On an optional update, btn3 only closes the dialog and the activity keeps running.
        dialog.findViewById(R.id.btn3).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void refusedForcedUpdateLeavesTheApp() throws Exception {
        Properties data = Backend.data();
        data.setProperty("app.35.force", "1");
        First_Activity first = open(data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced-update dialog ignores Back, so it must still be showing afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn3).performClick();
        Intent exit = shadowOf(first).getNextStartedActivity();
        assertEquals(Exit.class.getName(), exit.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Exit finishes as soon as it is created, which ends the app's task.
        assertTrue(Robolectric.buildActivity(Exit.class, exit).setup().get().isFinishing());
    }

    @Test
    public void currentVersionShowsNoDialog() throws Exception {
        Properties data = Backend.data();
        data.setProperty("app.35.version", "1.0.1");
        open(data);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void imagesOpenMirroringWithAdAndWifiSettings() {
        First_Activity first = Robolectric.buildActivity(First_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout nativeLayout = first.findViewById(R.id.nativvv);
        // The native ad view is the layout's first child, and the AdView stub sets "Ad: " plus its
        // placement once its posted load succeeds.
        assertEquals("Ad: " + first.getString(R.string.fbNative), ((TextView) nativeLayout.getChildAt(0)).getText());
        first.findViewById(R.id.first).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The ad dialog's message is the unit id of the interstitial that was shown.
        assertEquals(first.getString(R.string.fbInter),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        first.findViewById(R.id.second).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());
    }
}
