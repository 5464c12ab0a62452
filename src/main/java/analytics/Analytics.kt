package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class Analytics {

    var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * The first access creates the shared instance, and every later access returns that same
     * object.
     */
    object Holder {
        val instance: Analytics
            get() {
                if (Analytics.instance == null) {
                    Analytics.instance = Analytics()
                }
                return Analytics.instance!!
            }
    }

    companion object {
        /**
         * The shared instance. It is created with the companion, so the callers' null checks and
         * !! never fire; they may still replace it.
         */
        var instance: Analytics = Analytics()

        // The shared instance under the names the callers use.
        @JvmStatic
        fun get(): Analytics = Holder.instance

        @JvmStatic
        fun getOrCreate(): Analytics = Holder.instance

        @JvmStatic
        fun shared(): Analytics = Holder.instance

        @JvmStatic
        fun init(): Analytics = Holder.instance
    }

    /**
     * The event is sent with an empty bundle and is dropped silently while firebaseAnalytics is
     * null.
     */
    fun logEvent(nameEvent: String) {
        val mFirebaseAnalytics = firebaseAnalytics
        val bundle = Bundle()
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(nameEvent, bundle)
        }
    }

    /**
     * The value is stored as its toString() under key.
     */
    fun logEventWithValue(eventName: String, key: String, value: Any) {
        val mFirebaseAnalytics = firebaseAnalytics
        val mValue = value.toString()
        val bundle = Bundle()
        bundle.putString(key, mValue)
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle)
        }
    }


}
