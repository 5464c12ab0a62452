package app.onboarding

import com.obrinex.tvremotecontrol.screen.onboarding.OnboardActivity

/**
 * Runs when the "what happened" feedback is sent from the TV list: the user has told why no TV was
 * found, and onboarding is left the way Skip leaves it.
 */
class OnboardContinueAction(private val activity: OnboardActivity) : () -> Unit {
    override fun invoke() {
        activity.skipOnboarding()
    }
}
