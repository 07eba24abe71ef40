// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served).
// There is no Remote Config backend in this build: a fetch succeeds with a template that sets no parameter, so the
// active values are the in-app defaults. Values are read as Remote Config reads them (booleans from "true"/"1"...).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults: Map<String, Any> = emptyMap()
    private var fetched: Map<String, Any>? = null
    private var active: Map<String, Any> = emptyMap()

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    @Synchronized
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = LinkedHashMap(defaults)
        return Tasks.forResult(null)
    }

    /** Fetches the (empty) template; its values wait for [activate]. */
    @Synchronized
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        fetched = emptyMap()
        return Tasks.forResult(null)
    }

    /** True when fetched values were made active. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        active = values
        fetched = null
        return Tasks.forResult(true)
    }

    @Synchronized
    fun getBoolean(key: String): Boolean = when (val value = valueOf(key)) {
        null -> DEFAULT_VALUE_FOR_BOOLEAN
        is Boolean -> value
        else -> value.toString().lowercase() in TRUE_VALUES
    }

    @Synchronized
    fun getLong(key: String): Long = when (val value = valueOf(key)) {
        is Number -> value.toLong()
        null -> DEFAULT_VALUE_FOR_LONG
        else -> value.toString().trim().toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG
    }

    private fun valueOf(key: String): Any? = active[key] ?: defaults[key]

    companion object {
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
