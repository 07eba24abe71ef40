package com.seldezo.ui.settings.appearance

import com.seldezo.core.ServiceLocator
import com.seldezo.ui.settings.SettingsEnvironment
import javax.inject.Inject

/**
 * Forwards every SettingsEnvironment member to the wrapped instance; only orientationLock reads
 * persisting storage.
 */
class EnvironmentWrapper @Inject constructor(private val environment: SettingsEnvironment)
    : SettingsAppearanceEnvironment, SettingsEnvironment by environment {
    override fun orientationLock() = ServiceLocator.persistingStorage.orientationLock
}
