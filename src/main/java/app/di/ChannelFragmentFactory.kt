/*
 * Koin factory for SamsungRemoteFragment in the RemoteControlActivity scope; it ignores both
 * arguments and returns a fresh fragment per request.
 */
package app.di

import app.remote.actions.SamsungRemoteFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelFragmentFactory :(Scope, ParametersHolder) -> SamsungRemoteFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): SamsungRemoteFragment {
        return SamsungRemoteFragment()
    }
}
