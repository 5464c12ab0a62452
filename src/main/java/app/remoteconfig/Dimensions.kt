package app.remoteconfig

import android.content.res.Resources
import android.util.TypedValue

/** value dp in pixels, at the screen's density (e.g. dp(12) is 36f at xxhdpi). */
fun dp(value: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)
