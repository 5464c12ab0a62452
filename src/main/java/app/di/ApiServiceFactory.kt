package app.di

import com.google.gson.Gson
import df.a_2
import gf.i_2
import ic.x_2
import network.api.RemoteApi
import network.api.RemoteApiImpl

object ApiServiceFactory :(i_2, a_2) -> RemoteApi{
    override fun invoke(p1: i_2, p2: a_2): RemoteApi {
        // Gson and x_2 both come from GsonModuleDefinition, and both must resolve here.
        return RemoteApiImpl(
            p1.a<Gson>(null, Gson::class, null),
            p1.a<x_2>(null, x_2::class, null)
        )
    }
}
