/*
 * Koin factory for ChannelRokuFragment within the RemoteControlActivity scope, returning a fresh
 * fragment on every request and ignoring both arguments.
 */
package app.di

import app.roku.remote.ChannelRokuFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScreenFragmentFactory :(Scope, ParametersHolder) -> ChannelRokuFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): ChannelRokuFragment {
        return ChannelRokuFragment()
    }
}
