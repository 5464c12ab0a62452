// Stand-in for Google Mobile Ads' NativeAdView: the view that holds a native ad; with its ad set it
// is a plain solid shape, nothing is drawn from a network.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(0xFF81C784);
    }
}
