package app.di

import df.a_2
import gf.i_2
import network.api.RemoteApi
import remote.RemoteFireTvViewModel

object ViewModelFactory:(i_2, a_2) -> RemoteFireTvViewModel{
    override fun invoke(p1: i_2, p2: a_2): RemoteFireTvViewModel {
        // RemoteApi comes from ApiServiceModuleDefinition, so that module must also be loaded.
        return RemoteFireTvViewModel(p1.a<RemoteApi>(null, RemoteApi::class, null))
    }
}
