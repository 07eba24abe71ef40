/*
 * Stores a fixed screen orientation as an Int in config storage. On read, it accepts only 0, 1, 8
 * or 9 and returns -1 for anything else.
 */
package com.seldezo.ui.config

import com.seldezo.config.AbstractConfigEntry
import javax.inject.Inject

class FixedOrientationConfig @Inject constructor() : AbstractConfigEntry<Int>() {

    override var value: Int
        get() {
            val orientation = storage?.getInt(name, defaultValue) ?: defaultValue
            return when (orientation) {
                // Writes are not filtered, so saving 5 stores 5 but reads back as -1. Missing
                // storage also yields -1.
                0, 1, 8, 9 -> orientation
                else -> defaultValue
            }
        }
        set(value) {
            saveOrientation(value)
        }

    fun saveOrientation(value: Int) {
        storage?.putInt(name, value)
        notifyObservers()
    }

    override val name = "fixed_orientation"
    override val defaultValue = -1
    override val localValue get() = value
    override val serverValue get() = defaultValue
    override val parentEntry get() = this
}
