/*
 * Supplies a blank 10×10 ARGB bitmap as the video poster rather than returning null.
 */
package app.ads.appopen

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class AppOpenWebChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? =
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
}
