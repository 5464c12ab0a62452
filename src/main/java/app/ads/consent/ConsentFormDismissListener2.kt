/*
 * Does the same forwarding as ConsentFormDismissListener, in block form. ConsentManager also uses
 * it to report a failed consent info update as a dismissal.
 */
package app.ads.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormDismissListener2(private val manager: ConsentManager) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        manager.consentCallback?.onConsentFormDismissed()
    }
}
