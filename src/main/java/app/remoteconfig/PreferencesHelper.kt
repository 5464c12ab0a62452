package app.remoteconfig

import android.content.SharedPreferences

object PreferencesHelper {
    @JvmField
    var preferences: SharedPreferences? = null

    /** The same preference file; the paywall callbacks name it prefs. */
    @JvmStatic
    val prefs: SharedPreferences? get() = preferences

    @JvmStatic
    fun readInt(defaultValue: Int, key: String): Int {
        return preferences!!.getInt(key, defaultValue)
    }

    @JvmStatic
    fun getEditor(): SharedPreferences.Editor {
        return preferences!!.edit()
    }
}
