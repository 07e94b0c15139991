/*
 * Holds the app's interstitial and a layout slot, k, which a$6 fills with the native ad. The
 * constructor starts the first interstitial load, so an ad may be ready by the first call to a().
 */
package android;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** The shared ad object: the layout that takes the native ad, and the interstitial. */
public class a {
    public RelativeLayout k;
    private final InterstitialAd interstitial;

    public a(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Called after each sub-screen is opened: shows the loaded interstitial and loads the next. */
    public void a() {
        // When no ad is ready, the call does nothing and starts no new load; the earlier request
        // stays pending.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
