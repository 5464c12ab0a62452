/*
 * Koin factory for LgRemoteFragment under the RemoteControlActivity scope; it reads neither
 * argument and gives a new fragment each call.
 */
package app.di

import app.remote.ui.LgRemoteFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileFragmentFactory : (Scope, ParametersHolder)-> LgRemoteFragment{
    override fun invoke(p1: Scope, p2: ParametersHolder): LgRemoteFragment {
        return  LgRemoteFragment()
    }
}
