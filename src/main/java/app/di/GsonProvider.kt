/*
 * Builds the single Gson that RemoteApiImpl receives; IDENTITY naming keeps JSON keys exactly as
 * the Kotlin field names are spelled.
 */
package app.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GsonProvider:  (Scope, ParametersHolder)-> Gson{
    override fun invoke(p1: Scope, p2: ParametersHolder): Gson {
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
    }
}
