/** Stand-in for Google Mobile Ads' AdRequest, which can't be had here: an empty request that asks for nothing. */
package com.google.android.gms.ads;

/**
 * An ad request. It carries no targeting, since no ad is ever fetched.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        /**
         * Returns a new, empty request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
