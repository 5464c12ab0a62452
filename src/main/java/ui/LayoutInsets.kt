package ui

import android.content.Context

/**
 * Sizes of the system bars, for screens that draw under them.
 */
object LayoutInsets {
    /**
     * The status bar height in pixels from the framework dimension; 0 when the platform has none.
     */
    fun statusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
