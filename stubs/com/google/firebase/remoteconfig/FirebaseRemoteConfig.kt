// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: no server is reached. It answers
// the defaults the app sets (setDefaultsAsync), and fetchAndActivate completes successfully with
// no new values (a Task holding false). Getters read a value the way the real client does: ""
// for a missing string, false for a missing or unparsable boolean, 0 for a missing or unparsable
// long.
package com.google.firebase.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this.defaults) {
            this.defaults.clear()
            for ((key, value) in defaults) this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        Log.d("RemoteConfigStandIn", "fetchAndActivate: no server, defaults stay active " +
                "(minimum fetch interval ${settings?.minimumFetchIntervalInSeconds} s)")
        return Tasks.forResult(false)
    }

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: ""

    fun getBoolean(key: String): Boolean =
        getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
