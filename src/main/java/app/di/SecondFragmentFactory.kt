/*
 * Second onboarding factory in the OnboardActivity scope; it returns a new ScanningFragment each
 * call without reading its arguments.
 */
package app.di

import app.onboarding2.ScanningFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondFragmentFactory:
    (Scope, ParametersHolder) -> ScanningFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): ScanningFragment {
        return ScanningFragment()
    }

}
