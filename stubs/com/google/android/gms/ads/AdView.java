// Stand-in for Google Mobile Ads' AdView: a FrameLayout whose loadAd fills as the other formats do
// (the AdListener hears onAdLoaded on the main looper; with tvremote.admob.fill=false it hears
// "No fill.", code 3); a filled banner is a plain solid shape, nothing is drawn from a network.
// As in the library, the ad size and ad unit id must be set before loadAd, which otherwise throws
// IllegalStateException. resume, pause and destroy only track its state and log it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private boolean paused;
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        Log.d("AdsStandIn", "AdView loadAd " + adUnitId + " " + adSize);
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("false".equals(System.getProperty("tvremote.admob.fill"))) {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                return;
            }
            setBackgroundColor(0xFFFFD54F);
            adListener.onAdLoaded();
        });
    }

    public void resume() {
        paused = false;
        Log.d("AdsStandIn", "AdView resume");
    }

    public void pause() {
        paused = true;
        Log.d("AdsStandIn", "AdView pause");
    }

    /** A destroyed banner holds no views. */
    public void destroy() {
        removeAllViews();
        Log.d("AdsStandIn", "AdView destroy (paused=" + paused + ")");
    }
}
