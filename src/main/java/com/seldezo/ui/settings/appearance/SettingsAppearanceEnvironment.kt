/*
 * Adds to SettingsEnvironment the orientation value that the view model stores when the lock is
 * on.
 */
package com.seldezo.ui.settings.appearance

import com.seldezo.ui.settings.SettingsEnvironment

interface SettingsAppearanceEnvironment : SettingsEnvironment {
    fun orientationLock(): Int
}
