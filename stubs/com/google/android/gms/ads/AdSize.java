// Stand-in for the Google Mobile Ads SDK: an ad's size in dp, width -1 for the full width.
package com.google.android.gms.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
