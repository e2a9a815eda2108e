/*
 * The constructor alone adds an ad view for the fbNative placement to the layout and starts its
 * load.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.taltevio.screenmirroring.R;

public class NativeAdLoader {
    public NativeAdLoader(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity, activity.getString(R.string.fbNative));
        layout.addView(adView);
        adView.loadAd();
    }
}
