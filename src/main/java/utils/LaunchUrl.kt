package utils

import android.content.Context
import android.util.Log
import util.LinkUtils

/**
 * Opens the link from the given context; without a context nothing can be opened and the link is
 * only logged.
 */
fun launchUrl(context: Context?, url: String) {
    if (context == null) {
        Log.w("LaunchUrl", "no context to open $url")
        return
    }
    LinkUtils.openLink(context, url)
}
