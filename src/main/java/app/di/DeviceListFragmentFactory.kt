/*
 * Creates a new ChromeCastChannelFragment for each lookup in the RemoteControlActivity scope,
 * ignoring the scope and parameters passed in by Koin.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.control.ChromeCastChannelFragment

object DeviceListFragmentFactory :(Scope, ParametersHolder) -> ChromeCastChannelFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): ChromeCastChannelFragment {
        return ChromeCastChannelFragment()
    }

}
