/*
 * Shows a spinner for five seconds while a SplashAdHelper loads an interstitial, then opens
 * Splah_after, finishes itself and tries to show the ad. The helper tries Facebook with the
 * fbInter placement first and falls back to AdMob on error. onDestroy drops the delayed task, so
 * leaving early cancels both the navigation and the ad.
 */
package com.taltevio.screenmirroring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import unnamed.SpinnerDrawable;

public class Splash_Screen extends Activity {
   /**
    * Holds the delayed navigation task so that onDestroy can clear it.
    */
   public Handler handler;


    public SplashAdHelper adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        // Built before the delay starts, so the load has the full five seconds to finish. This
        // screen does not rebuild the helper on resume.
        adHelper=new SplashAdHelper(this,getString(R.string.fbInter));

        ProgressBar spinKit = findViewById(R.id.spin_kit);
        SpinnerDrawable spin = new SpinnerDrawable();
        spinKit.setIndeterminateDrawable(spin);

        handler=new Handler();
        // When this fires, an ad that is still loading is not shown by this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent=new Intent(Splash_Screen.this,Splah_after.class);
                startActivity(intent);
                // The order is navigate, finish, then show the ad. When no ad has loaded, only the
                // navigation happens.
                finish();
                adHelper.showAd();
            }
        },5000);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, including the delayed task, so
        // a destroyed screen never starts Splah_after.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * The flag meanings and the Facebook-then-AdMob order match First_Activity's helper.
     */
    public class SplashAdHelper {
        public Context context;
        public String placementId;
        public boolean loaded = false, fbLoaded = false, amLoaded = false, displayed = false;

        public InterstitialAd fbInterstitial;
        public com.google.android.gms.ads.InterstitialAd amInterstitial;

        public SplashAdHelper(Splash_Screen activity, String placementId) {
            context = activity;
            this.placementId = placementId;
            Log.e("SplashActivity", "Constuctor->" + context);
            loadFb();
        }

        public final void loadFb() {
            fbInterstitial = new InterstitialAd(context, placementId);
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    displayed = true;
                    Log.e("SplashActivity", "Fb show->" + context);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                // Example: Facebook errors before display, so loaded turns false and AdMob starts.
                // If AdMob loads, showAd finds fbLoaded false and amLoaded true and shows the
                // AdMob ad.
                @Override
                public void onError(Ad ad, AdError adError) {
                    loaded = false;
                    Log.e("SplashActivity", "Fb error->" + context + "->" + adError);
                    // Fall back to the second ad network unless an ad was already shown
                    if (!displayed)
                        loadAm();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loaded = true;
                    fbLoaded = true;
                    Log.e("SplashActivity", "Fb loaded->" + context);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fbInterstitial.loadAd();
        }

        public final void loadAm() {
            amInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            // The AdMob unit id comes from resources, while placementId serves only the Facebook
            // ad.
            amInterstitial.setAdUnitId(context.getString(R.string.interstitial_full_screen));
            amInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // An AdMob failure ends the chain, and nothing more is tried.
                    loaded = false;
                    amLoaded = false;
                    Log.e("SplashActivity", "Am error->" + context + "->" + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loaded = true;
                    amLoaded = true;
                    Log.e("SplashActivity", "Am loaded->" + context);
                }
            });
            amInterstitial.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Prefers Facebook, and does nothing when neither network has loaded yet.
         */
        public void showAd() {
            if (loaded) {
                if (fbLoaded) {
                    Log.e("SplashActivity", "Fb ready show->" + context);
                    fbInterstitial.show();
                } else if (amLoaded) {
                    Log.e("SplashActivity", "Am ready show->" + context);
                    amInterstitial.show();
                }
            }
        }


    }
}
