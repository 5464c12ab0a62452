/*
 * Serves as the base of the floating ad views. It holds the ad data, either a float ad response or
 * an offline ad, and routes every touch through a GestureDetector whose listener opens the click
 * link on a single tap. The ad label and close button are looked up lazily from whatever layout a
 * subclass inflates in its own init. The class also derives the parent's inner size, the largest x
 * and y offsets that keep this view inside it, and the smaller screen side.
 */
package com.obrinex.ads.floatad.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.obrinex.ads.R
import ads.offline.OfflineAd
import model.FloatAdsResponse
import kotlin.math.min

abstract class ResourceAdView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val callbackLazy = lazy { Callback() }
    /**
     * These lookups must stay lazy, because the subclass inflates its layout only after this base
     * constructor finishes.
     */
    private val tvAdLazy = lazy { findViewById<TextView>(R.id.tvAd) }
    private val cvCloseLazy = lazy { findViewById<CardView>(R.id.cvClose) }
    private val ivCloseLazy = lazy { findViewById<android.widget.ImageView>(R.id.ivClose) }
    val callback: Callback get() = callbackLazy.value
    private val tvAd: TextView get() = tvAdLazy.value
    private val cvClose: CardView get() = cvCloseLazy.value
    private val ivClose: android.widget.ImageView get() = ivCloseLazy.value
    /**
     * The detector is created on the first touch. Its listener reads floatAdsResponse at tap time,
     * so assigning the response later still takes effect.
     */
    private val gestureDetectorLazy = lazy { GestureDetector(context, GestureTapListener(context, this)) }
    private val gestureDetector: GestureDetector get() = gestureDetectorLazy.value
    var floatAdsResponse: FloatAdsResponse? = null
    var offlineAd: OfflineAd? = null
    open class Callback
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { gestureDetector.onTouchEvent(it) }
        // Returning true claims the whole gesture, so the later move and up events reach the
        // detector. Without the up event, onSingleTapUp would never fire.
        return true
    }

    private val parentView: View? get() = parent as? View
    /**
     * This is the parent's width minus its horizontal padding. It is 0 when there is no parent or
     * the parent is not a View.
     */
    private val rootWidth get() = parentView?.run { width - paddingStart - paddingEnd } ?: 0
    private val rootHeight get() = parentView?.run { height - paddingTop - paddingBottom } ?: 0
    /**
     * For a parent 1080px wide with no padding and a view 200px wide, the largest x offset is 880.
     * It goes negative when the view is wider than the parent.
     */
    private val maxX get() = (rootWidth - width).toFloat()
    private val maxY get() = (rootHeight - height).toFloat()
    // Smaller side of the default display, in pixels.
    val rootSize: Int get() = run { val metrics = DisplayMetrics().also { context.getSystemService(Context.WINDOW_SERVICE).let { wm -> (wm as WindowManager).defaultDisplay.getMetrics(it) } }
         // The smaller of the two sides keeps the value the same in portrait and landscape; for
         // example, 1080x2340 gives 1080.
         min(metrics.heightPixels, metrics.widthPixels) }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
