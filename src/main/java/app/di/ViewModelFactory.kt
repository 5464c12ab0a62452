/*
 * Root-level factory: each request builds a new RemoteFireTVViewModel, but all of them share the
 * one RemoteApi single resolved from Koin.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import network.api.RemoteApi
import remote.RemoteFireTVViewModel

object ViewModelFactory:(Scope, ParametersHolder) -> RemoteFireTVViewModel{
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteFireTVViewModel {
        return RemoteFireTVViewModel(p1.get<RemoteApi>(RemoteApi::class, null, null))
    }
}
