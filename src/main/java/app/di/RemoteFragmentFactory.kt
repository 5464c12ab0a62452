/*
 * Gives a new ChannelLgFragment per lookup in the RemoteControlActivity scope; neither the Koin
 * scope nor the parameters are read.
 */
package app.di

import app.remote.ui.ChannelLgFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteFragmentFactory:(Scope, ParametersHolder) -> ChannelLgFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): ChannelLgFragment {
        return ChannelLgFragment()
    }
}
