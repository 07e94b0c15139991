/*
 * Waits until the native ad has finished loading, then adds its view to the layout in adManager.k,
 * pinned to the bottom edge at full width. The ad takes no space in that layout before the load
 * completes.
 */
package android;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

/** Puts the native ad into the shared ad object's layout once it has loaded. */
public class a$6 extends AdListener {
    private final a adManager;
    private final NativeExpressAdView adView;

    public a$6(a adManager, Context context, NativeExpressAdView adView) {
        this.adManager = adManager;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // addView with no index appends the view, so the ad is the layout's last child and draws
        // over its earlier siblings. k must hold a layout by the time the ad loads, or this call
        // fails.
        adManager.k.addView(adView, params);
    }
}
