/*
 * Extension helpers for Android views: touch and spin animations, visibility toggles, Glide image
 * loads, text colour and font, and the handlers behind remote-control keys. The key path runs from
 * setRemoteTouchListener or setRemoteClickListener into a closure. That closure vibrates if
 * haptics are on, gates the press on the activity's ads and connection state, logs one analytics
 * event chosen by fragment type, asks ClickLimiter and then reports a Boolean to the caller's
 * callback. runRemoteCommand repeats the vibrate, gate and limiter steps without a view or
 * analytics, and withActivityReady keeps only the gate. Shared state is the lazily created
 * Analytics.instance, PreferencesHelper.preferences (which must be set before any vibration) and
 * the cast fragment's clickCount.
 */
package app.remote.view

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.promo.countSessionAndPrompt
import app.remote.actions.SamsungRemoteFragment
import app.remoteconfig.ClickLimiter
import app.remoteconfig.PreferencesHelper
import app.roku.remote.RokuRemoteFragment
import base.BaseFragment
import base.FragmentTouchListener
import click.ViewClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.remote_control.RemoteControlActivity
import kotlinx.coroutines.launch
import remote.control.RemoteChromeCastFragment
import remote.firetv.FireTvRemoteFragment
import kotlinx.coroutines.Dispatchers

/**
 * Plays the anim_distouch_view resource; startAnimation replaces whatever animation the view was
 * already running.
 */
fun View.animateDistouchView(context: Context) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_distouch_view)
    startAnimation(animation)
}

fun View.animateDistouchMainButton(context: Context) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_distouch_view_btn_main)
    startAnimation(animation)
}

/**
 * Same as the two helpers above but for remote buttons; only the animation resource differs, and
 * the context here is nullable.
 */
fun View.animateDistouchRemoteButton(context: Context?) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_distouch_view_btn_remote)
    startAnimation(animation)
}

/**
 * Clears any running animation, then turns the image through one full turn per second around its
 * own centre (pivots at 0.5 of its width and height), repeating until clearAnimation is called.
 */
fun AppCompatImageView.startSpinAnimation() {
    clearAnimation()
    val animation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }
    startAnimation(animation)
}

fun View.animateTouchView(context: Context) {
    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_touch_view)
    startAnimation(animation)
}

/**
 * isVisible = false sets GONE, so the view also gives up its layout space; compare makeInvisible
 * below.
 */
fun View.hideView() {
    this.isVisible = false
}

fun View.showView() {
    this.isVisible = true
}

/**
 * Sets INVISIBLE: the view is hidden but still takes up its space in the layout.
 */
fun View.makeInvisible() {
    this.isInvisible = true
}

/**
 * The request is bound to the application context rather than the view's activity, so it is not
 * tied to that screen's lifecycle; DiskCacheStrategy.ALL keeps both the source data and the
 * resized result on disk.
 */
fun AppCompatImageView.loadImage(url: Any?) {
    Glide.with(context.applicationContext)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * Same load as loadImage, taking a drawable resource id instead of an arbitrary model.
 */
fun AppCompatImageView.loadImageResource(url: Int) {
    Glide.with(context.applicationContext)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

/**
 * The callback receives this view, not the view Android passes to the listener, though both are
 * the same object here.
 */
fun View.setOnClickAction(result: (View) -> Unit) {
    this.setOnClickListener { result(this) }
}

/**
 * colorRes is a colour resource id, resolved against the given context before it is applied, not a
 * packed colour value.
 */
fun AppCompatEditText.setEditTextColor(context: Context, colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    this.setTextColor(color)
}

fun AppCompatTextView.setTextViewColor(context: Context, colorRes: Int) {
    val color = ContextCompat.getColor(context, colorRes)
    this.setTextColor(color)
}

fun AppCompatTextView.setTextTypeface(context: Context, fontResId: Int) {
    val typeface = ResourcesCompat.getFont(context, fontResId)
    this.setTypeface(typeface)
}

/**
 * Wires a remote key press through FragmentTouchListener, which decides when the autoClick closure
 * runs; the closure holds all of the gating, analytics and limiter logic.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setRemoteTouchListener(
    context: RemoteControlActivity?,
    fragment: BaseFragment<*>,
    isAds: Boolean,
    result: (Boolean) -> Unit,
) {
    val autoClick: () -> Unit = autoClick@{
        val viewContext = this.context
        // Vibration comes before every check, so a press that is later blocked by the connection
        // dialog or the limiter still vibrates.
        vibrateIfEnabled(viewContext)
        val activity = context
        // With ads on and no connection, the dialog is shown and the closure returns; nothing is
        // logged and result is never called. With ads off, or a null activity, onRemoteAction is
        // skipped on null only and the press continues.
        if (activity != null && activity.isAdsEnabled) {
            if (!activity.isConnected()) {
                activity.showChromecastDialog()
                return@autoClick
            }
        } else {
            activity?.onRemoteAction()
        }
        val currentFragment = fragment

        // Creates the Analytics singleton on first use, then logs "<type>_Button_Clicked", e.g.
        // "RokuRemote_Button_Clicked".
        fun logEventClick(remoteType: String) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            val analytics = Analytics.instance!!
            analytics.logEvent("${remoteType}_Button_Clicked")
        }

        // At most one branch matches; a fragment of any other type logs nothing here.
        if (currentFragment is SamsungRemoteFragment) {
            logEventClick("SamsungRemote")
        } else if (currentFragment is FireTvRemoteFragment) {
            logEventClick("FireTVRemote")
        } else if (currentFragment is RokuRemoteFragment) {
            logEventClick("RokuRemote")
        } else if (currentFragment is RemoteChromeCastFragment) {
            // The colour theme is logged once, on the 15th key press
            if (++currentFragment.clickCount == 15) {
                // Reached only when the counter goes from 14 to 15, so later presses skip this.
                // themeType 1 to 4 map to the four colour names, and any other value logs nothing,
                // with no second chance.
                when (currentFragment.themeType) {
                    1 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "SNOW"
                        )
                    }

                    2 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "CHARCOAL"
                        )
                    }

                    3 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "SKY"
                        )
                    }

                    4 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "SUNRISE"
                        )
                    }
                }
            }
        }

        // result(false) is reported only for an allowed press without ads. With ads it gets true
        // on lifecycleScope with Dispatchers.Main, after this function returns. A press over the limit gets
        // true at once. Sessions are counted only for allowed presses.
        if (ClickLimiter.canClickRemote()) {
            if (isAds) {
                // The coroutine runs on the fragment's lifecycleScope, so it is cancelled, and
                // result never called, if the fragment is destroyed before it is dispatched.
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    result.invoke(true)
                }
            } else {
                result.invoke(false)
            }

            // A null activity makes this false, so no session is counted.
            if (context?.shouldCountSession() == true) {
                countSessionAndPrompt(context)
            }
        } else {
            result.invoke(true)
        }
    }
    // The view, the fragment and the closure are handed over together; this replaces any touch
    // listener set on the view earlier.
    this.setOnTouchListener(FragmentTouchListener(this, fragment, autoClick))
}

@SuppressLint("ClickableViewAccessibility")
fun View.setRemoteClickListener(
    context: RemoteControlActivity?,
    fragment: BaseFragment<*>,
    isAds: Boolean,
    result: (Boolean) -> Unit,
) {
    // Same steps as the touch variant, with the same result rules; the closure takes the clicked
    // View, which it does not read.
    val autoClick: (View) -> Unit = autoClick@{

        val viewContext = this.context
        vibrateIfEnabled(viewContext)
        val activity = context
        // Smart-cast on the non-null check lets the connection call and dialog run without safe
        // calls.
        if (activity != null && activity.isAdsEnabled) {
            if (!activity.isConnected()) {
                activity.showChromecastDialog()
                return@autoClick
            }
        } else {
            activity?.onRemoteAction()
        }

        val currentFragment = fragment

        fun logEventClick(remoteType: String) {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            val analytics = Analytics.instance!!
            analytics.logEvent("${remoteType}_Button_Clicked")
        }

        if (currentFragment is SamsungRemoteFragment) {
            logEventClick("SamsungRemote")
        } else if (currentFragment is FireTvRemoteFragment) {
            logEventClick("FireTVRemote")
        } else if (currentFragment is RokuRemoteFragment) {
            logEventClick("RokuRemote")
        } else if (currentFragment is RemoteChromeCastFragment) {
            // The colour theme is logged once, on the 15th key press
            if (++currentFragment.clickCount == 15) {
                when (currentFragment.themeType) {
                    1 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "SNOW"
                        )
                    }

                    2 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "CHARCOAL"
                        )
                    }

                    3 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "SKY"
                        )
                    }

                    4 -> {
                        if (Analytics.instance == null) {
                            Analytics.instance = Analytics()
                        }
                        val analytics = Analytics.instance!!
                        analytics.logEventWithValue(
                            "ChromecastRemote_Color_Change",
                            "ChromecastRemote_Color",
                            "SUNRISE"
                        )
                    }
                }
            }
        }

        // An allowed press reports true on Main with ads and false without; a refused press
        // reports true immediately. Only allowed presses reach the session count.
        if (ClickLimiter.canClickRemote()) {
            if (isAds) {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    result.invoke(true)
                }
            } else {
                result.invoke(false)
            }

            if (context?.shouldCountSession() == true) {
                countSessionAndPrompt(context)
            }
        } else {
            result.invoke(true)
        }

    }
    // ViewClickListener receives the view and the closure and decides when the closure runs; it
    // replaces any click listener set before.
    this.setOnClickListener(ViewClickListener(this, autoClick))
}

/**
 * Runs only the connection gate: no vibration, analytics or limiter. It calls result(true)
 * synchronously unless the dialog path returns first, and a null activity still reaches
 * result(true).
 */
fun withActivityReady(
    context: RemoteControlActivity?,
    fragment: BaseFragment<*>,
    result: (Boolean) -> Unit,
) {
    if (context?.isAdsEnabled == true) {
        if (!context.isConnected()) {
            context.showChromecastDialog()
            return
        }
    } else {
        context?.onRemoteAction()
    }
    result.invoke(true)
}

fun runRemoteCommand(
    activity: RemoteControlActivity?,
    fragment: BaseFragment<*>,
    isAds: Boolean,
    result: (Boolean) -> Unit,
) {
    // vibrateIfEnabled needs a non-null Context, so a null activity means no vibration.
    if (activity != null) vibrateIfEnabled(activity)
    // The == true comparison makes a null activity take the else branch, where the safe call does
    // nothing.
    if (activity?.isAdsEnabled == true) {
        if (!activity.isConnected()) {
            activity.showChromecastDialog()
            return
        }
    } else {
        activity?.onRemoteAction()
    }

    // Result rules match the listener helpers: true posted on Main with ads, false at once
    // without, and true at once when the limiter refuses.
    if (ClickLimiter.canClickRemote()) {
        if (isAds) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                result.invoke(true)
            }
        } else result.invoke(false)
        if (activity?.shouldCountSession() == true) countSessionAndPrompt(activity)
    } else {
        result.invoke(true)
    }
}

/**
 * PreferencesHelper.preferences must be initialised first; the !! sits outside the try, so a null
 * there throws to the caller.
 */
fun vibrateIfEnabled(context: Context) {
    val prefs: SharedPreferences = PreferencesHelper.preferences!!
    // A missing key counts as enabled, so haptics are on until the preference is written as false.
    val isEnable = prefs.getBoolean("PREFS_IS_ENABLE_HAPTIC", true)

    if (!isEnable) return

    try {
        // From API 31 the vibrator comes from VibratorManager; older levels use the deprecated
        // VIBRATOR_SERVICE, cast as nullable so a missing service just skips vibration.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }

        // A single 100 ms pulse at the device's default strength. Any exception, such as a
        // SecurityException from the system service, is swallowed so haptics never break the
        // press.
        vibrator?.vibrate(
            VibrationEffect.createOneShot(
                100, // duration ms
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } catch (e: Exception) {
        // Ignore vibration errors
    }
}

/*
 * The same helpers in the call form many screens use, with the view as first argument (as they
 * are called from Java: ViewExtensionsKt.hideView(view)). Each forwards to the extension above; the
 * JvmName keeps it apart from the extension, which has the same JVM signature.
 */

@JvmName("hideViewOf")
fun hideView(view: View) = view.hideView()

@JvmName("showViewOf")
fun showView(view: View) = view.showView()

@JvmName("makeInvisibleOf")
fun makeInvisible(view: View) = view.makeInvisible()

/**
 * Takes an AppCompatImageView, matching the extension's receiver type.
 */
@JvmName("startSpinAnimationOf")
fun startSpinAnimation(view: AppCompatImageView) = view.startSpinAnimation()

@JvmName("loadImageResourceOf")
fun loadImageResource(view: AppCompatImageView, url: Int) = view.loadImageResource(url)

@JvmName("setTextViewColorOf")
fun setTextViewColor(view: AppCompatTextView, context: Context, colorRes: Int) =
    view.setTextViewColor(context, colorRes)

@JvmName("setOnClickActionOf")
fun setOnClickAction(view: View, result: (View) -> Unit) = view.setOnClickAction(result)

/**
 * isControl is passed straight through as the extension's isAds flag, and clickListener as its
 * result callback.
 */
@JvmName("setRemoteTouchListenerOf")
fun setRemoteTouchListener(
    view: View,
    context: RemoteControlActivity?,
    fragment: BaseFragment<*>,
    isControl: Boolean,
    clickListener: (Boolean) -> Unit,
) = view.setRemoteTouchListener(context, fragment, isControl, clickListener)

/**
 * Same pass-through as the touch wrapper: isControl becomes isAds.
 */
@JvmName("setRemoteClickListenerOf")
fun setRemoteClickListener(
    view: View,
    context: RemoteControlActivity?,
    fragment: BaseFragment<*>,
    isControl: Boolean,
    clickListener: (Boolean) -> Unit,
) = view.setRemoteClickListener(context, fragment, isControl, clickListener)

/** The in-house ads' icon load: any ImageView, with an optional Glide listener. */
fun ImageView.loadImage(url: Any?, listener: RequestListener<Drawable>?) {
    // A null listener adds no listener; otherwise Glide calls it on failure or success, and
    // returning true from it stops Glide from setting the result on this view itself.
    Glide.with(context.applicationContext)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .listener(listener)
        .into(this)
}
