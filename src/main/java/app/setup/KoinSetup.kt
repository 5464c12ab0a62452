package app.setup

import android.content.Context
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * Koin start block of the application: registers the application context (which
 * WhatHappenDialog's factory resolves) and loads the app modules.
 */
class KoinSetup(private val context: Context) : (KoinApplication) -> Unit {

    override fun invoke(koin: KoinApplication) {
        koin.androidContext(context.applicationContext)
        koin.modules(AppModules.MODULES)
    }
}
