/*
 * Koin factory for RokuRemoteFragment under the RemoteControlActivity scope; both arguments go
 * unused, and every lookup gets a new fragment.
 */
package app.di

import app.roku.remote.RokuRemoteFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceFragmentFactory:(Scope, ParametersHolder) -> RokuRemoteFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): RokuRemoteFragment {
        return RokuRemoteFragment()
    }
}
