/** Stand-in for Google Mobile Ads' AdSize, which can't be had here: just a width and a height. */
package com.google.android.gms.ads;

/**
 * The size of an ad, in dp.
 */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
