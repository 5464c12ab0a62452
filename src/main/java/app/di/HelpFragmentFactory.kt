/*
 * Koin factory for FireTvRemoteFragment in the RemoteControlActivity scope, returning a fresh
 * instance per request and using neither the scope nor parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.firetv.FireTvRemoteFragment

object HelpFragmentFactory : (Scope, ParametersHolder)-> FireTvRemoteFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): FireTvRemoteFragment {
        return FireTvRemoteFragment()
    }

}
