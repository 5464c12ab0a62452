// Stand-in for Google Mobile Ads' AdSize: a banner's width and height in dp; the app sets the
// standard 320x50 banner on its AdView.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
