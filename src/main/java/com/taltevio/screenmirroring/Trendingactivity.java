package com.taltevio.screenmirroring;

/** The trending apps screen: the start screen's grid, and Back leaves the app. */
public class Trendingactivity extends Splah_after {
    @Override
    public void onBackPressed() {
        // Overrides the parent's Back, which opens this screen, so Back here leaves the app.
        finishAffinity();
    }
}
