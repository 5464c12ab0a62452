// Stand-in for Google Mobile Ads' AdView: a plain empty FrameLayout that draws nothing; resume,
// pause and destroy only track its state and log it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
