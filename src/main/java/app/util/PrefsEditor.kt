package app.util

import analytics.Analytics

/**
 * Logs a number-pad press on the Samsung remote: eventName with the digit stored under key.
 */
object PrefsEditor {
    @JvmStatic
    fun sendNumberKeyEvent(analytics: Analytics?, number: Int, eventName: String, key: String) {
        analytics?.logEventWithValue(eventName, key, number)
    }
}
