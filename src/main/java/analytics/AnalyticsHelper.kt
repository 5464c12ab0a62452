package analytics

/**
 * The analytics front the Roku screens use. It writes through the shared Analytics instance, so
 * both names log to the same place.
 */
class AnalyticsHelper {

    companion object {
        var instance: AnalyticsHelper? = null
    }

    private val analytics: Analytics
        get() = Analytics.Holder.instance

    fun logEvent(nameEvent: String) {
        analytics.logEvent(nameEvent)
    }

    fun logEventWithValue(eventName: String, key: String, value: Any) {
        analytics.logEventWithValue(eventName, key, value)
    }
}
