/*
 * Koin factory registered for RemoteChromeCastFragment in the RemoteControlActivity scope; each
 * call returns a new fragment and ignores both passed arguments.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.control.RemoteChromeCastFragment

object RemoteControlFragmentFactory:(Scope, ParametersHolder) -> RemoteChromeCastFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteChromeCastFragment {
        return RemoteChromeCastFragment()
    }
}
