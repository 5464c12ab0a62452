package adsbanner

import android.graphics.Bitmap
import android.webkit.WebChromeClient

/**
 * The in-house banner's WebView chrome: a blank 10x10 bitmap replaces the default video poster.
 */
class AdsChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? =
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
}
