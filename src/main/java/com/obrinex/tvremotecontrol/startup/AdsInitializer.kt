/*
 * Starts ad loading at app startup by handing this initializer and the context to AdsLoader on a
 * new IO coroutine, so create returns before loading finishes.
 */
package com.obrinex.tvremotecontrol.startup

import android.content.Context
import androidx.startup.Initializer
import app.setup.AdsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdsInitializer: Initializer<String> {

    var adsStarted = false
    override fun create(context: Context): String {

        CoroutineScope(Dispatchers.IO).launch {

            AdsLoader(this@AdsInitializer, context)

        }
        return ""
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
