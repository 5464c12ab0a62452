// Stand-in for Google Mobile Ads' InterstitialAd: a load succeeds (the callback runs on
// the main looper) and a shown ad is closed at once, as a user would close it: the callback hears
// onAdShowedFullScreenContent, then onAdDismissedFullScreenContent. Nothing is drawn. Like the
// real ad, one ad shows only once; a second show is reported as failed.
// With the system property tvremote.admob.fill=false no ad fills: a load fails with "No fill."
// (code 3), as AdMob reports it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        Log.d("AdsStandIn", "InterstitialAd load " + adUnitId);
        if ("false".equals(System.getProperty("tvremote.admob.fill"))) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                    new com.google.android.gms.ads.LoadAdError(3, "No fill.", "com.google.android.gms.ads")));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        Log.d("AdsStandIn", "InterstitialAd show " + adUnitId + (again ? " (already shown)" : ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) return;
            if (again) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
