/*
 * First onboarding factory in the OnboardActivity scope: it ignores its arguments and returns a
 * new HiThereFragment on every call.
 */
package app.di

import app.onboarding2.HiThereFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirstFragmentFactory :
    (Scope, ParametersHolder) -> HiThereFragment {
    override fun invoke(p1: Scope, p2: ParametersHolder): HiThereFragment {
        return HiThereFragment()
    }
}
