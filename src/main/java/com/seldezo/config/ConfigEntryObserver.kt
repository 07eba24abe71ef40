/*
 * A single-method callback that receives the ConfigEntry that changed; it can be written as a
 * Kotlin lambda.
 */
package com.seldezo.config

fun interface ConfigEntryObserver {

    fun onEntryChanged(changedEntry: ConfigEntry<*>)

}
