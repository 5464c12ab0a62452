/*
 * Returns a new RemoteFireTvFragment each time the RemoteControlActivity scope asks for one; the
 * scope and parameter arguments are left unused.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.firetv.RemoteFireTvFragment

object PairingFragmentFactory :(Scope, ParametersHolder) -> RemoteFireTvFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteFireTvFragment {
        return RemoteFireTvFragment()
    }
}
