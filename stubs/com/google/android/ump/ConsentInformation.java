// Stand-in for UMP's ConsentInformation: a consent info update always succeeds (listeners run on
// the main looper). Consent is not required unless the stand-in setting, the system property
// "standin.ump.consentRequired" = "true", says so; then the status is REQUIRED and the privacy
// options are REQUIRED too, until a consent form has been shown (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class ConsentInformation {
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    static final String REQUIRED_PROPERTY = "standin.ump.consentRequired";

    private int consentStatus = ConsentStatus.UNKNOWN;
    private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
            PrivacyOptionsRequirementStatus.UNKNOWN;

    ConsentInformation() {
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean required = Boolean.parseBoolean(System.getProperty(REQUIRED_PROPERTY, "false"));
            if (consentStatus != ConsentStatus.OBTAINED) {
                consentStatus = required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
            privacyOptionsRequirementStatus = required
                    ? PrivacyOptionsRequirementStatus.REQUIRED
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            Log.d("UmpStandIn", "consent info updated: status=" + consentStatus
                    + ", underAge=" + params.tagForUnderAgeOfConsent);
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    /** A shown and dismissed consent form counts as consent obtained. */
    void formDismissed() {
        consentStatus = ConsentStatus.OBTAINED;
    }
}
