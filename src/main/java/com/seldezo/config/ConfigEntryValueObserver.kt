/*
 * A callback that receives an entry name with its new local value, previous local value and server
 * value.
 */
package com.seldezo.config

interface ConfigEntryValueObserver {

    fun onValueChanged(entryName: String, localValue: Any?, oldLocalValue: Any?, serverValue: Any?)

}
