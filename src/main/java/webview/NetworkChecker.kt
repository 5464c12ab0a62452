package webview

import android.content.Context
import android.webkit.CookieManager

/**
 * Whether this device can host a WebView, which the in-house ads render in. A device without a
 * WebView provider throws from CookieManager.getInstance, so that call is the test.
 */
object NetworkChecker {
    @JvmStatic
    fun supportsWebView(context: Context): Boolean =
        runCatching { CookieManager.getInstance(); context.packageManager != null }.getOrDefault(false)
}
