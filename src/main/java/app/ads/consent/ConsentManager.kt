package app.ads.consent

import android.app.Activity
import android.content.Context
import base.BaseActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean

class ConsentManager(context: BaseActivity<*>) {

    interface ConsentCallback {
        fun onConsentFormDismissed()
        fun onConsentAlreadyResolved()
    }

    var consentCallback: ConsentCallback? = null

    val context: Context = context

    private val requestInProgress by lazy {
        AtomicBoolean(false)
    }

    /**
     * Created on first use from the context passed to the constructor.
     */
    val consentInformation: ConsentInformation by lazy {
        UserMessagingPlatform.getConsentInformation(
            this.context
        )
    }

    /**
     * Asks for fresh consent info unless a request is running or consent is already settled. The
     * success and failure listeners are both built around this manager.
     */
    fun requestConsent(activity: Activity) {

        if (requestInProgress.get()) {
            return
        }

        val consentStatus = consentInformation.consentStatus

        // OBTAINED counts as resolved. UNKNOWN, REQUIRED and NOT_REQUIRED still request an
        // update.
        if (consentStatus != ConsentInformation.ConsentStatus.UNKNOWN
            && consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
            && consentStatus != ConsentInformation.ConsentStatus.REQUIRED
        ) {
            consentCallback?.onConsentAlreadyResolved()
            return
        }

        // Setup request
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Request consent
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            // On success the form is loaded and shown if consent is required; either way the
            // callback hears the form dismissed. A failed update reports the same dismissal.
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissListener(this)) },
            { ConsentFormDismissListener2(this).onConsentFormDismissed(it) }
        )
    }
}
