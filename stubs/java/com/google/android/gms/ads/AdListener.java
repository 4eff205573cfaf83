/** Stand-in for Google Mobile Ads' AdListener, which can't be had here: a listener that is never called. */
package com.google.android.gms.ads;

/**
 * Receives ad events. Subclasses override the callbacks they need; the stand-in ads never call
 * them.
 */
public class AdListener {

    /**
     * Called when an ad has loaded. Does nothing by default.
     */
    public void onAdLoaded() {
    }
}
