/*
 * Collection that exported values register with and unregister from, ended by stop().
 */
package com.seldezo.zac

interface ExternalConfig {
    fun register(value: ExportedValue<*>)
    fun unregister(value: ExportedValue<*>)
    fun stop()
}
