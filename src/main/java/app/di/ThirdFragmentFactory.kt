/*
 * Third onboarding factory under the OnboardActivity scope, returning a fresh SelectTvFragment per
 * request and ignoring both of its arguments.
 */
package app.di

import app.onboarding2.SelectTvFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThirdFragmentFactory :
    (Scope, ParametersHolder) -> SelectTvFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): SelectTvFragment {
        return SelectTvFragment()
    }

}
