// Stand-in for Google Mobile Ads' NativeAd: the ad that AdLoader hands to its listener.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
