/*
 * Passes a consent form dismissal on to the manager's callback and ignores any form error; if no
 * callback is set, it does nothing.
 */
package app.ads.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener(
    private val manager: ConsentManager
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) =
        manager.consentCallback?.onConsentFormDismissed() ?: Unit
}
