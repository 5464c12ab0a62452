package app.image

import android.app.Activity
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat

/**
 * View helpers of the in-house ad screens: show or hide a view, and dark or light status bar
 * icons (light = a light bar colour, so the icons are drawn dark).
 */
object ViewUtils2 {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun setLightStatusBar(isLight: Boolean, activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = isLight
    }
}
