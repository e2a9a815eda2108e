package com.taltevio.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewRootImpl;
import android.widget.ProgressBar;

import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import unnamed.SpinnerDrawable;
import unnamed.TrendingAppAdapter;

/** Starts the app at its launcher, as a home screen does, with the backend stand-in running. */
public class LaunchTest extends BackendTest {
    @Test
    public void launcherShowsSplashThenStartScreenWithBackendApps() throws Exception {
        Properties data = Backend.data();
        startBackend(Backend.CREDENTIALS, data);
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent tests the manifest's launcher entry rather than naming the
        // splash class directly.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof Splash_Screen);
        ProgressBar spinner = splash.findViewById(R.id.spin_kit);
        // The window manager shows the window and the screen draws its first frame, which starts the spinner
        ((ViewRootImpl) spinner.getRootView().getParent()).dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Any canvas will do; only the draw call matters here.
        spinner.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        assertTrue(((SpinnerDrawable) spinner.getIndeterminateDrawable()).isRunning());

        // Advancing five seconds of main-looper time lets the splash's delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Splah_after.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(context.getString(R.string.fbInter),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The start screen is built from the very intent the splash started, as the system would
        // do.
        Splah_after start = Robolectric.buildActivity(Splah_after.class, next).setup().get();
        RecyclerView grid = start.findViewById(R.id.more_apps);
        // Waiting for the third row's icon as well as the row count keeps the checks below from
        // racing the icon downloads.
        await(() -> grid.getChildCount() == 3
                && ((TrendingAppAdapter.Holder) grid.findViewHolderForAdapterPosition(2)).icon.getDrawable()
                .getIntrinsicWidth() == 64);
        assertEquals(3, grid.getChildCount());
        TrendingAppAdapter.Holder first = (TrendingAppAdapter.Holder) grid.findViewHolderForAdapterPosition(0);
        assertEquals(data.getProperty("item.cast.name"), first.name.getText().toString());
        assertEquals(64, first.icon.getDrawable().getIntrinsicWidth());
        first.itemView.performClick();
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(data.getProperty("item.cast.link"), view.getDataString());
    }

    @Test
    public void leavingSplashEarlyOpensNothingAndShowsNoAd() {
        // The activity is run through to destroy at once, so the splash's delayed work finds it
        // already gone.
        Activity splash = Robolectric.buildActivity(Splash_Screen.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Neither the next screen nor an ad may appear once the splash is destroyed before its
        // delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
