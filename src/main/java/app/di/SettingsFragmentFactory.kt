/*
 * Creates a new CrossCastFragment for each lookup in the RemoteControlActivity scope; the scope
 * and parameters passed by Koin go unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.crosscast.CrossCastFragment

object SettingsFragmentFactory:(Scope, ParametersHolder) -> CrossCastFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): CrossCastFragment {
        return CrossCastFragment()
    }
}
