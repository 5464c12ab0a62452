package app.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import df.a_2
import gf.i_2

object GsonProvider:  (i_2, a_2)-> Gson{
    override fun invoke(p1: i_2, p2: a_2): Gson {
        // IDENTITY keeps JSON keys identical to field names, with no renaming.
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
    }
}
