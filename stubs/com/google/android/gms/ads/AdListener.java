// Stand-in for Google Mobile Ads' AdListener: what a banner AdView reports; every method does
// nothing until the app overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
