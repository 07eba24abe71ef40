/*
 * Persists the app theme as an Int: DARK as 0, LIGHT as 1 and anything else as -1.
 */
package com.seldezo.ui.config

import com.seldezo.config.AbstractConfigEntry
import com.seldezo.util.Theme
import javax.inject.Inject

class ThemeConfig
@Inject constructor() : AbstractConfigEntry<Theme>() {

    override val defaultValue = Theme.AUTO
    override val name = "theme"

    override var value: Theme
        get() {
            val int = storage?.getInt(name,  -1) ?: -1
            // Any stored number other than 0 or 1, or no storage at all, maps to AUTO. So setting
            // AUTO writes -1 and reads back as AUTO.
            return when(int) {
                0 -> Theme.DARK
                1 -> Theme.LIGHT
                else -> defaultValue
            }
        }
        set(value) {
            val valueInt = when (value) {
                Theme.DARK -> 0
                Theme.LIGHT -> 1
                else -> -1
            }

            storage?.putInt(name, valueInt)
            // Observers are notified even when storage is null and nothing was written.
            notifyObservers()
        }

    override val localValue get() = value
    override val serverValue get() = defaultValue
    override val parentEntry get() = this
}
