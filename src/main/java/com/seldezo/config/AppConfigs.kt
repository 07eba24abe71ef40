package com.seldezo.config

/**
 * Hands out the app's feature configuration under the config interface a caller asks for; one
 * object answers them all (see [FirebaseConfig]).
 */
object AppConfigs {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(): T = FirebaseConfigImpl.instance as T
}
