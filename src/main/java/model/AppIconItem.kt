package model

import android.graphics.Bitmap

/**
 * One app of the connected Roku in its channel grid: the app id to launch and the icon the TV
 * served for it.
 */
data class AppIconItem(val appId: String, val icon: Bitmap)
