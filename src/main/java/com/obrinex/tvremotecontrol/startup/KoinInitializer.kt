package com.obrinex.tvremotecontrol.startup

import android.content.Context
import androidx.startup.Initializer
import app.error.AppException
import app.ads.appopen.AppListener
import app.setup.KoinSetup

class KoinInitializer: Initializer<String> {
    @Throws(AppException::class)
    override fun create(context: Context): String {

        // An AppException from setup propagates out of create and fails this initializer.
        AppListener.start(KoinSetup(context))
        return ""
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
