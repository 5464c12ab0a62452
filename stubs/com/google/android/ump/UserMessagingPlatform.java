// Stand-in for UMP's UserMessagingPlatform: one ConsentInformation per process. A consent form
// is "shown" only when the status is REQUIRED; it is dismissed at once, consent counts as
// obtained, and the listener hears a null FormError on the main looper. Nothing is drawn.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                Log.d("UmpStandIn", "consent form shown and dismissed");
                info.formDismissed();
            }
            listener.onConsentFormDismissed(null);
        });
    }

    /** The privacy options form: shown and dismissed at once, as a user would close it. */
    public static void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("UmpStandIn", "privacy options form shown and dismissed");
            listener.onConsentFormDismissed(null);
        });
    }
}
