package helper

import android.content.SharedPreferences
import app.remoteconfig.PreferencesHelper

/**
 * The app's preferences under the short name the base screens use. It is the same file that
 * PreferencesInitializer opens (named after the package), so it is null until that has run.
 */
object Prefs {
    val preferences: SharedPreferences?
        get() = PreferencesHelper.preferences

    fun editor(): SharedPreferences.Editor = preferences!!.edit()
}
