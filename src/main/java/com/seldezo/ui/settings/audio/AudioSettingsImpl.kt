/*
 * Implements AudioSettings by forwarding every SettingsEnvironment member to the injected
 * environment. Device support and sign-in are read afresh on each access from the plug-in and the
 * client holder, while the four integer values are fixed constants.
 */
package com.seldezo.ui.settings.audio

import com.seldezo.platform.ClientHolder
import com.seldezo.ui.VolumeLimiterPlugIn
import com.seldezo.ui.settings.SettingsEnvironment
import javax.inject.Inject

class AudioSettingsImpl @Inject constructor(
    private val settingsEnvironment: SettingsEnvironment
) : AudioSettings, SettingsEnvironment by settingsEnvironment {

    override val isDeviceSupported: Boolean
        get() = VolumeLimiterPlugIn.isActive()

    override val isSignedIn: Boolean
        get() = ClientHolder.client?.isAccountSignedIn ?: false

    override val defaultValue = 80

    override val noValue = -1

    override val currentValue = 0

    override val maxValue = 100

}
