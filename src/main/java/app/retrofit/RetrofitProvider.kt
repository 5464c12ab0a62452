package app.retrofit

import retrofit2.Retrofit

/**
 * Holds the one Retrofit instance shared by every API call. RemoteApiImpl rebuilds it whenever
 * the base URL changes.
 */
object RetrofitProvider {
    var instance: Retrofit? = null
}
