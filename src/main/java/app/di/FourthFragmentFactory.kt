/*
 * Supplies a new TurnOnWifiFragment for each lookup in the OnboardActivity scope; the Koin scope
 * and parameters are not read.
 */
package app.di

import app.onboarding2.TurnOnWifiFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FourthFragmentFactory: (Scope, ParametersHolder) -> TurnOnWifiFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): TurnOnWifiFragment {
        return TurnOnWifiFragment()
    }
}
