/* Stand-in for the Facebook Audience Network SDK, which is not served (see README.md). */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.function.Consumer;

/** The ad view that the native and container ad loaders place: it shows its placement once loaded. */
public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * Loading only shows the placement id as text; the real SDK fetches an ad.
     */
    public void loadAd() {
        load(getContext(), placementId, error -> setText(error == null ? "Ad: " + placementId : ""));
    }

    /** Answers on the main looper with null when the ad loads, else with the error. */
    static void load(Context context, String placementId, Consumer<AdError> answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected())
                answer.accept(new AdError(1000, "Network Error"));
            else if (TextUtils.isEmpty(placementId))
                answer.accept(new AdError(1001, "No Fill"));
            else
                answer.accept(null);
        });
    }
}
