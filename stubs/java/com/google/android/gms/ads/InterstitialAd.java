/* Stand-in for the Google Mobile Ads SDK, which is not served (see README.md): an interstitial that loads on
 * the main looper when the device has an active network and its unit id is not empty; show() puts up a dialog. */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private static final int ERROR_CODE_NETWORK_ERROR = 2, ERROR_CODE_NO_FILL = 3;

    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected())
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            else if (TextUtils.isEmpty(adUnitId))
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            else
                listener.onAdLoaded();
        });
    }

    /**
     * Shows a dialog, not an ad; the SDK also calls onAdOpened and onAdClosed.
     */
    public void show() {
        new AlertDialog.Builder(context).setTitle("Ad").setMessage(adUnitId).show();
    }
}
