/*
 * Declares audio-setting queries: device support, sign-in state, and integer default, empty,
 * current and maximum values.
 */
package com.seldezo.ui.settings.audio

import com.seldezo.ui.settings.SettingsEnvironment

interface AudioSettings : SettingsEnvironment {
    val isDeviceSupported: Boolean

    val isSignedIn: Boolean

    val defaultValue: Int

    val noValue: Int

    val currentValue: Int

    val maxValue: Int
}
