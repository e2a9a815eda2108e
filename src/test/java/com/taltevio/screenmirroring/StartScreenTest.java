package com.taltevio.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/** The start screen: its grid when the backend refuses, Back, the start button and the menu. */
public class StartScreenTest extends BackendTest {
    @Test
    public void refusedRequestLeavesGridEmpty() throws Exception {
        startBackend("OTHER_USER:OTHER_PASSWORD", Backend.data());
        Splah_after start = Robolectric.buildActivity(Splah_after.class).setup().get();
        // The refusal is visible only in the log, so the test waits for the error line before
        // checking that the list stayed empty.
        await(() -> ShadowLog.getLogsForTag("StartActivity").stream().anyMatch(l -> l.msg.startsWith("Response Error")));
        assertTrue(ShadowLog.getLogsForTag("StartActivity").stream().anyMatch(l -> l.msg.contains("AuthFailureError")));
        assertEquals(0, start.appAdapter.getItemCount());
    }

    @Test
    public void backOpensTrendingAppsAndBackThereLeaves() throws Exception {
        startBackend(Backend.CREDENTIALS, Backend.data());
        Splah_after start = Robolectric.buildActivity(Splah_after.class).setup().get();
        // Back here does not leave the app; it starts the trending screen instead.
        start.onBackPressed();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Trendingactivity.class.getName(), next.getComponent().getClassName());
        Trendingactivity trending = Robolectric.buildActivity(Trendingactivity.class, next).setup().get();
        // Trendingactivity inherits the start screen's grid and fetch, so it loads the same three
        // apps.
        await(() -> trending.appList.size() == 3);
        assertEquals(3, trending.appAdapter.getItemCount());
        trending.onBackPressed();
        assertTrue(trending.isFinishing());
        // finishAffinity in its Back handler ends the app and starts nothing.
        assertEquals(null, shadowOf(trending).getNextStartedActivity());
    }

    @Test
    public void startButtonOpensFirstScreenAndShowsSecondNetworkAd() {
        Splah_after start = Robolectric.buildActivity(Splah_after.class).setup().get();
        // Idling lets both interstitials report their loads before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.btn_start).performClick();
        assertEquals(First_Activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // This unit id tells which network's interstitial the start button showed.
        assertEquals(start.getString(R.string.interstitial_full_screen),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void menuRatesPrivacyAndShares() {
        Splah_after start = Robolectric.buildActivity(Splah_after.class).setup().get();
        start.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
        assertEquals("https://play.google.com/store/apps/details?id=com.taltevio.screenmirroring",
                shadowOf(start).getNextStartedActivity().getDataString());
        start.onOptionsItemSelected(new RoboMenuItem(R.id.policy));
        assertEquals("https://privacy-policy.example/policy.html", shadowOf(start).getNextStartedActivity().getDataString());
        start.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Share wraps its send intent in a chooser, so the subject and text are read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(start.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("\nDownload Screen Mirroring App"));
    }
}
