// Stand-in for Google Mobile Ads' AdLoader: loads a native ad and fills as the other formats do
// (the OnNativeAdLoadedListener hears the ad on the main looper); with the system property
// tvremote.admob.fill=false no ad fills: the AdListener hears "No fill." (code 3).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdsStandIn", "AdLoader loadAd " + builder.adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("false".equals(System.getProperty("tvremote.admob.fill"))) {
                builder.adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                return;
            }
            builder.onNativeAdLoaded.onNativeAdLoaded(new NativeAd() {
            });
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.onNativeAdLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
