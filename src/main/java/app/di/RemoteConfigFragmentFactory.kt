/*
 * Creates ChannelFragment for the RemoteControlActivity scope, a fresh instance per lookup,
 * without reading the supplied scope or parameters.
 */
package app.di

import app.remote.actions.ChannelFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteConfigFragmentFactory : (Scope, ParametersHolder) -> ChannelFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): ChannelFragment {
        return ChannelFragment()
    }

}
