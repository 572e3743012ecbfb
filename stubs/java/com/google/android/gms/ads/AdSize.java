/*
 * Stand-in for the Google Mobile Ads banner size: a width (-1 for the full width) and a height
 * in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
