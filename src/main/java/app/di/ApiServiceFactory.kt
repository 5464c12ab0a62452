package app.di

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import network.api.RemoteApi
import network.api.RemoteApiImpl

object ApiServiceFactory :(Scope, ParametersHolder) -> RemoteApi{
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteApi {
        // Gson and OkHttpClient both come from GsonModuleDefinition, and both must resolve here.
        return RemoteApiImpl(
            p1.get<Gson>(Gson::class, null, null),
            p1.get<OkHttpClient>(OkHttpClient::class, null, null)
        )
    }
}
