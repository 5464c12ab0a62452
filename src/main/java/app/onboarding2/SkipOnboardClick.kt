/*
 * Click listener that logs the adapter's device count (zero without an adapter) and the skip
 * event, then asks the activity to skip onboarding.
 */
package app.onboarding2

import android.view.View

class SkipOnboardClick(private val fragment: SelectTvFragment) : Function1<View, Unit> {
        override fun invoke(v: View) {
            if (analytics.Analytics.instance == null) analytics.Analytics.instance = analytics.Analytics()
            analytics.Analytics.instance!!.logEventWithValue("OnboardingScr6_DeviceAmount", "DeviceAmount", fragment.adapter?.itemCount ?: 0)
            if (analytics.Analytics.instance == null) analytics.Analytics.instance = analytics.Analytics()
            analytics.Analytics.instance!!.logEvent("SKIP_SELECT_TV_ONBOARD")
            // If the activity reference is null, the click only logs.
            fragment.onboardActivity?.skipOnboarding()
        }
    }
