package com.seldezo.ui.settings.appearance

import android.content.pm.ActivityInfo
import com.seldezo.ui.settings.SettingsEnvironment
import javax.inject.Inject

/**
 * Forwards every SettingsEnvironment member to the wrapped instance; orientationLock is the
 * portrait orientation a fixed-orientation setting locks to, as AppUiManager applies it.
 */
class EnvironmentWrapper @Inject constructor(private val environment: SettingsEnvironment)
    : SettingsAppearanceEnvironment, SettingsEnvironment by environment {
    override fun orientationLock() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
