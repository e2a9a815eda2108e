/*
 * Serves as a menu screen with two image taps: one opens MainActivity and then tries to show an
 * interstitial ad, and the other opens the system Wi-Fi settings. On creation it posts a version
 * check to a backend. A reply that reports an update opens a dialog, and its dismiss button either
 * closes it or, when the update is forced, leaves for the Exit screen. The inner FirstAdHelper
 * loads a Facebook interstitial and falls back to an AdMob one on error. Both listeners share its
 * flags, so showAd can pick whichever ad finished loading. A new helper is built in onCreate and
 * again on every onResume.
 */
package com.taltevio.screenmirroring;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NativeAdLoader;

public class First_Activity extends Activity{

    /**
     * Set only by the update check's response listener. forceUpdate must be set before
     * showUpdateDialog runs, because the dialog reads it both for cancelability and for the Not
     * now button's behaviour.
     */
    public boolean updateAvailable,forceUpdate=false;

    public LinearLayout nativeLayout;
    /**
     * Replaced in onResume, so taps always use the most recently built helper.
     */
    public FirstAdHelper adHelper;

    public ImageView firstImage,secondImage;

    /**
     * The POST is asynchronous, and Volley delivers the response on the main thread, so the update
     * dialog appears only when the reply arrives. A request error is received and ignored.
     */
    public final void checkForUpdate() {
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, "http://backend.example/service/version/format/json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An update is reported only when status is false and message equals Update. Any
                // other combination, or a missing status or message key, leaves the screen
                // unchanged.
                if (response!=null){
                    try {
                        JSONObject object=new JSONObject(response);
                        if (object.has("status")&&object.has("message")){
                            boolean status=object.getBoolean("status");
                            if (!status&&object.getString("message").equals("Update")){
                                updateAvailable=true;
                                // A missing link or forceUpdate key throws here, after
                                // updateAvailable is already set, and the catch below only prints
                                // the trace, so no dialog is shown.
                                String link=object.getString("link");
                                // Any forceUpdate value other than the string 0 forces the update,
                                // e.g. "1".
                                if (!object.getString("forceUpdate").equals("0")){
                                    forceUpdate=true;
                                }
                                showUpdateDialog(link);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerMap=new HashMap<>();
                String credentials = "API_USER:API_PASSWORD";
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                headerMap.put("Authorization", auth);
                return headerMap;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> postParam=new HashMap<>();
                postParam.put("app_id","35");
                postParam.put("version","1.0.1");
                return postParam;
            }
        });


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_);

        // Only starts the request, so the layout and ad setup below are not delayed by the
        // network.
        checkForUpdate();

        firstImage=findViewById(R.id.first);
        secondImage=findViewById(R.id.second);


        nativeLayout = findViewById(R.id.nativvv);
        new NativeAdLoader(this, nativeLayout);

        // Built with the fbInter2 placement, but onResume follows onCreate and replaces it with a
        // helper using fbInter, so taps use the onResume helper.
        adHelper = new FirstAdHelper(this,getString(R.string.fbInter2));

        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(First_Activity.this,MainActivity.class);
                startActivity(intent);
                adHelper.showAd();
            }
        });

        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh Facebook load, dropping the previous helper's flags and any
        // ad it had loaded.
        adHelper=new FirstAdHelper(this,getString(R.string.fbInter));
    }
    public final void showUpdateDialog(final String link) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.update_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Cancelability is first cleared and then set to !forceUpdate below, so the back key
        // closes only an optional update's dialog; taps outside never close it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only the width changes, stretching the
        // dialog to the full screen width.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(!forceUpdate);
        final Button update = dialog.findViewById(R.id.btn1);
        Button notnow = dialog.findViewById(R.id.btn3);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open after this, so it is still showing when the user comes
                // back to the app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });
        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update leaves the app instead of closing the dialog
                if (forceUpdate) {
                    startActivity(new Intent(First_Activity.this, Exit.class));
                    finish();
                } else
                    dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Each instance makes one load attempt. loaded means some network has an ad ready, fbLoaded
     * and amLoaded say which one, and displayed stops the fallback once the Facebook ad has been
     * shown.
     */
    public class FirstAdHelper {
        public Context context;
        public String placementId;
        public boolean loaded = false, fbLoaded = false, amLoaded = false, displayed = false;

        public InterstitialAd fbInterstitial;
        public com.google.android.gms.ads.InterstitialAd amInterstitial;

        public FirstAdHelper(First_Activity activity, String placementId) {
            context = activity;
            this.placementId = placementId;
            Log.e("First_Activity", "Constuctor->" + context);
            loadFb();
        }

        public final void loadFb() {
            fbInterstitial = new InterstitialAd(context, placementId);
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    displayed = true;
                    Log.e("First_Activity", "Fb show->" + context);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                // Example: the Facebook load fails, so loaded becomes false and AdMob is loaded.
                // When AdMob succeeds, loaded and amLoaded become true while fbLoaded stays false,
                // so showAd shows the AdMob ad.
                @Override
                public void onError(Ad ad, AdError adError) {
                    loaded = false;
                    Log.e("First_Activity", "Fb error->" + context + "->" + adError);
                    // Fall back to the second ad network unless an ad was already shown
                    if (!displayed)
                        loadAm();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loaded = true;
                    fbLoaded = true;
                    Log.e("First_Activity", "Fb loaded->" + context);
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
            // The AdMob unit id comes from resources, while placementId is used only for the
            // Facebook ad.
            amInterstitial.setAdUnitId(context.getString(R.string.interstitial_full_screen));
            amInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // An AdMob failure ends the chain, and no further network is tried.
                    loaded = false;
                    amLoaded = false;
                    Log.e("First_Activity", "Am error->" + context + "->" + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loaded = true;
                    amLoaded = true;
                    Log.e("First_Activity", "Am loaded->" + context);
                }
            });
            amInterstitial.loadAd(new AdRequest.Builder().build());
        }

        /**
         * Facebook is preferred whenever it loaded; AdMob is shown only when fbLoaded is false.
         * Called before any load succeeds, it does nothing.
         */
        public void showAd() {
            if (loaded) {
                if (fbLoaded) {
                    Log.e("First_Activity", "Fb ready show->" + context);
                    fbInterstitial.show();
                } else if (amLoaded) {
                    Log.e("First_Activity", "Am ready show->" + context);
                    amInterstitial.show();
                }
            }
        }


    }

}
