/* Stand-in for the Facebook Audience Network SDK, which is not served (see README.md). */
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdView.load(context, placementId, error -> {
            if (error == null)
                listener.onAdLoaded(this);
            else
                listener.onError(this, error);
        });
    }

    /**
     * Shows a plain dialog naming the placement, unlike the SDK's full-screen ad.
     */
    public void show() {
        new AlertDialog.Builder(context).setTitle("Ad").setMessage(placementId).show();
        listener.onInterstitialDisplayed(this);
    }
}
