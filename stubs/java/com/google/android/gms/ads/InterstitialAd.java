/** Stand-in for Google Mobile Ads' InterstitialAd, which can't be had here: an ad that never loads. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. It never loads, so it is never shown and its listener is never called.
 */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, since no ad is requested.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Ignored: no ad ever loads, so the listener would never be called.
     */
    public void setAdListener(AdListener listener) {
    }

    /**
     * Loads nothing.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false: no load is ever in flight.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * Always false: no ad ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, since there is never an ad to show.
     */
    public void show() {
    }
}
