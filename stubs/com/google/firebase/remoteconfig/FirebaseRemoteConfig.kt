// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: no server runs here, so
// fetchAndActivate fails as the real client's does offline, and the getters answer the defaults
// the app sets (setDefaultsAsync). The system property tvremote.remoteconfig ("key=value,...")
// stands for the server's values: when it is set, the fetch succeeds and the getters answer those
// values over the defaults. Getters read a value the way the real client does: "" for a missing
// string, false for a missing or unparsable boolean, 0 for a missing or unparsable long.
package com.google.firebase.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val fetched = HashMap<String, String>()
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
        val server = System.getProperty("tvremote.remoteconfig")
            ?: return Tasks.forException(IOException("no Remote Config server here"))
        Log.d("RemoteConfigStandIn", "fetchAndActivate: $server " +
                "(minimum fetch interval ${settings?.minimumFetchIntervalInSeconds} s)")
        synchronized(defaults) {
            fetched.clear()
            // A comma starts the next entry only where a key= follows, so JSON values keep theirs.
            for (entry in server.split(Regex(",(?=\\s*\\w+=)")).filter { '=' in it }) {
                fetched[entry.substringBefore('=').trim()] = entry.substringAfter('=').trim()
            }
        }
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = synchronized(defaults) { fetched[key] ?: defaults[key] } ?: ""

    fun getBoolean(key: String): Boolean =
        getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
