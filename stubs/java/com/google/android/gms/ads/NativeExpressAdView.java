/** Stand-in for Google Mobile Ads' NativeExpressAdView, which can't be had here: a plain view that shows no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A native ad view for a list row. It stays empty: loading an ad loads nothing.
 */
public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Ignored, since no ad is shown.
     */
    public void setAdSize(AdSize adSize) {
    }

    /**
     * Ignored, since no ad is requested.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
