/*
 * At startup, opens the app's private SharedPreferences file, named after the package, and stores
 * it in PreferencesHelper.
 */
package com.obrinex.tvremotecontrol.startup

import android.content.Context
import androidx.startup.Initializer
import app.remoteconfig.PreferencesHelper

class PreferencesInitializer: Initializer<String> {
    override fun create(context: Context): String {

        // NotificationWorkerPaywallSpecial reads this field with a non-null assertion, so it must
        // be set before that worker runs.
        PreferencesHelper.preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

        return ""

    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
