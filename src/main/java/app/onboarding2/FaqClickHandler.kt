/*
 * Click callback that logs the current device count and the FAQ click, then opens the FAQ screen
 * from the fragment's activity.
 */
package app.onboarding2

class FaqClickHandler(private val fragment: SelectTvFragment) : Function0<Unit> {
        override fun invoke() {
            // Each log call creates the shared Analytics instance if it is null; a missing adapter
            // is logged as zero devices.
            if (analytics.Analytics.instance == null) analytics.Analytics.instance = analytics.Analytics()
            analytics.Analytics.instance!!.logEventWithValue("OnboardingScr6_DeviceAmount", "DeviceAmount", fragment.adapter?.itemCount ?: 0)
            if (analytics.Analytics.instance == null) analytics.Analytics.instance = analytics.Analytics()
            analytics.Analytics.instance!!.logEvent("OnboardingScr6NoDV_FAQ_Clicked")
            // Both events are logged even when the fragment is detached; only the screen launch is
            // skipped then.
            val act = fragment.activity ?: return
            val faqIntent = android.content.Intent(act, com.obrinex.tvremotecontrol.screen.faq.FAQActivity::class.java)
            app.remote.callbacks.EmptyIntentConfigurer.invoke(faqIntent)
            act.startActivity(faqIntent, null)
        }
    }
