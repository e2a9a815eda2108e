/*
 * Shows a start screen with a three-column grid of apps fetched from a backend. Its start button
 * opens First_Activity and then tries to show an interstitial, and an options menu offers rating,
 * the privacy policy and sharing. fetchAppList posts to the backend, fills appList, which the
 * adapter was given in onCreate, and then asks the adapter to refresh. AfterAdHelper loads an
 * AdMob interstitial first and falls back to Facebook when that fails; a fresh helper is built on
 * every resume. Pressing back finishes this screen and opens Trendingactivity.
 */
package com.taltevio.screenmirroring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppItem;
import unnamed.TrendingAppAdapter;

public class Splah_after extends Activity {

    public ImageView startButton;
    public RecyclerView appGrid;
    public ArrayList<AppItem> appList;
    public TrendingAppAdapter appAdapter;
    /**
     * Base prefix taken from the response and joined to each item's icon name to form its image
     * URL.
     */
    public String iconUrl;
    /**
     * Asynchronous, and each successful reply appends its items to appList, so a second call would
     * add to the list instead of replacing it.
     */
    public final void fetchAppList(){
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, "http://backend.example/service/appList/format/json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("StartActivity","Response: "+response);
                        try{
                            JSONObject object=new JSONObject(response);
                            // The whole reply is ignored unless status, APP_ICON_URL and result
                            // are all present and status is true.
                            if (object.has("status") && object.has("APP_ICON_URL") && object.has("result")){
                                boolean status=object.getBoolean("status");
                                if (status){
                                    iconUrl=object.getString("APP_ICON_URL");
                                    JSONArray appArray=object.getJSONArray("result");
                                    for (int i=0;i<appArray.length();i++){
                                        JSONObject data=appArray.getJSONObject(i);
                                        // Items lacking any of the three keys are skipped without
                                        // stopping the loop.
                                        if (data.has("application_link") && data.has("application_name") && data.has("icon")){
                                            String name=data.getString("application_name");
                                            String link=data.getString("application_link");
                                            String cover=data.getString("icon");
                                            // Plain concatenation, e.g. a base of icons/ and an
                                            // icon of a.png give icons/a.png, so any separator
                                            // must already be part of the base.
                                            String url=iconUrl+cover;
                                            Log.e("StartActivity", "Insert Successfully :" + name);
                                            AppItem installApp=new AppItem(name,link,url);
                                            appList.add(installApp);
                                        }
                                    }
                                    // One refresh after the loop covers all added items. A
                                    // JSONException partway through skips this refresh but keeps
                                    // the items already added to appList.
                                    appAdapter.refresh();
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("StartActivity","Response Error: "+error);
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
                Map<String, String> postMap=new HashMap<>();
                postMap.put("screen_id","3");
                postMap.put("app_id","35");
                return postMap;
            }
        });
    }


    /**
     * Replaced on every onResume. The click handler reads this field at tap time, so it uses the
     * latest helper.
     */
    public AfterAdHelper adHelper;

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and Trendingactivity is then opened,
        // so back leads there instead of to the previous screen.
        super.onBackPressed();
        Intent intent=new Intent(Splah_after.this,Trendingactivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splah_after);

        // The AdMob unit id is passed as placementId; loadAm uses it directly, while loadFb reads
        // its own resource.
        adHelper = new AfterAdHelper(this,getString(R.string.interstitial_full_screen));

        appGrid=findViewById(R.id.more_apps);
        appGrid.setLayoutManager(new GridLayoutManager(this,3));
        // Tells RecyclerView that item changes do not alter the grid's own size.
        appGrid.setHasFixedSize(true);
        appList = new ArrayList<>();
        appAdapter=new TrendingAppAdapter(this,appList,R.layout.trending_app_card);
        appGrid.setAdapter(appAdapter);

        startButton = findViewById(R.id.btn_start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the ad is requested, so it happens whether or not an ad
                // is ready.
                Intent intent=new Intent(Splah_after.this,First_Activity.class);
                startActivity(intent);
                adHelper.showAd();
            }
        });
        // Called last because the response listener writes to appList and refreshes appAdapter,
        // and both must exist by then.
        fetchAppList();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection as consumed, and other ids go to
        // the superclass.
        switch (item.getItemId()) {

            case R.id.rate:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The store page is built from this app's own package name.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                        + getPackageName()));
                startActivity(i);

                return true;

            case R.id.policy:
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy-policy.example/policy.html"));
                startActivity(intent);
                return true;

            case R.id.share:
                // Any exception while sharing is caught and ignored, and the item is still
                // reported as handled.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    String shareBody = "\nDownload Screen Mirroring App For Connect Your phone with Your TV \nDownload Link Here.\n" + "https://play.google.com/store/apps/details?id=" + "com.example.screenmirroring" + "\n\n";
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sendIntent, "Choose one"));
                } catch (Exception e) {
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new AdMob load with the same unit id and drops the previous
        // helper's flags.
        adHelper=new AfterAdHelper(this,getString(R.string.interstitial_full_screen));
    }

    /**
     * Uses the same flags as the other helpers but reverses the order: AdMob is loaded first, and
     * Facebook only after an AdMob failure.
     */
    public class AfterAdHelper {
        public Context context;
        public String placementId;
        public boolean loaded = false, fbLoaded = false, amLoaded = false, displayed = false;

        public InterstitialAd fbInterstitial;
        public com.google.android.gms.ads.InterstitialAd amInterstitial;

        public AfterAdHelper(Splah_after activity, String placementId) {
            context = activity;
            this.placementId = placementId;
            Log.e("StartActivity", "Constuctor->" + context);
            loadAm();
        }

        public final void loadFb() {
            // The Facebook placement comes from the enclosing activity's fbInter2 resource, not
            // from placementId.
            fbInterstitial = new InterstitialAd(context, Splah_after.this.getString(R.string.fbInter2));
            fbInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    displayed = true;
                    Log.e("StartActivity", "Fb show->" + context);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    loaded = false;
                    Log.e("StartActivity", "Fb error->" + context + "->" + adError);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loaded = true;
                    fbLoaded = true;
                    Log.e("StartActivity", "Fb loaded->" + context);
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
            amInterstitial.setAdUnitId(placementId);
            amInterstitial.setAdListener(new AdListener() {
                // Example: AdMob fails, so loaded and amLoaded become false and Facebook is
                // loaded. If Facebook then loads, loaded and fbLoaded become true, so showAd shows
                // the Facebook ad.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    loaded = false;
                    amLoaded = false;
                    // Fall back to the Facebook ad unless an ad was already shown
                    if (!displayed)
                        loadFb();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loaded = true;
                    amLoaded = true;
                    Log.e("StartActivity", "Am loaded->" + context);
                }
            });
            amInterstitial.loadAd(new AdRequest.Builder().build());
        }

        public void showAd() {
            // Facebook wins whenever fbLoaded is set, even though AdMob is tried first here.
            // Before any load succeeds, the call does nothing.
            if (loaded) {
                if (fbLoaded) {
                    Log.e("StartActivity", "Fb ready show->" + context);
                    fbInterstitial.show();
                } else if (amLoaded) {
                    Log.e("StartActivity", "Am ready show->" + context);
                    amInterstitial.show();
                }
            }
        }


    }
}
