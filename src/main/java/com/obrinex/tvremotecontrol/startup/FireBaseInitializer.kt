/*
 * Brings up Firebase at startup. It initializes the default app, turns Crashlytics collection on,
 * attaches FirebaseAnalytics to the shared Analytics singleton, and sets all four listed consent
 * types to granted on it.
 */
package com.obrinex.tvremotecontrol.startup

import analytics.Analytics
import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.EnumMap

class FireBaseInitializer: Initializer<String> {
    override fun create(context: Context): String {

        // Must come before the Crashlytics and FirebaseAnalytics getInstance calls below, which
        // use the default app.
        FirebaseApp.initializeApp(context)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Analytics is a lazily created singleton, so this creates it if no earlier code has.
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // EnumMap needs the key class when it is constructed. Each of the four consent types below
        // is mapped to GRANTED.
        val settings: EnumMap<ConsentType, ConsentStatus> = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
        settings[ConsentType.ANALYTICS_STORAGE] = ConsentStatus.GRANTED
        settings[ConsentType.AD_STORAGE] = ConsentStatus.GRANTED
        settings[ConsentType.AD_USER_DATA] = ConsentStatus.GRANTED
        settings[ConsentType.AD_PERSONALIZATION] = ConsentStatus.GRANTED
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        // The safe call skips setConsent if firebaseAnalytics is null at this point.
        Analytics.instance!!.firebaseAnalytics?.setConsent(settings)
        return ""
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
