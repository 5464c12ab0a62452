/*
 * Starts the global Koin container at app startup, configured by KoinSetup for this context.
 */
package com.obrinex.tvremotecontrol.startup

import android.content.Context
import androidx.startup.Initializer
import app.error.AppException
import app.setup.KoinSetup
import org.koin.core.context.startKoin

class KoinInitializer: Initializer<String> {
    @Throws(AppException::class)
    override fun create(context: Context): String {

        // Koin allows only one global start per process. Any code that resolves Koin dependencies
        // needs this to have run first.
        startKoin(KoinSetup(context))
        return ""
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
