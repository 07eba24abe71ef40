// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint: the New Architecture
// flags and the release level they are read at.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE

    @JvmStatic
    var fabricEnabled: Boolean = false
        private set

    @JvmStatic
    var turboModulesEnabled: Boolean = false
        private set

    @JvmStatic
    var bridgelessEnabled: Boolean = false
        private set

    @JvmStatic
    @JvmOverloads
    fun load(
        turboModulesEnabled: Boolean = true,
        fabricEnabled: Boolean = true,
        bridgelessEnabled: Boolean = true,
    ) {
        this.turboModulesEnabled = turboModulesEnabled
        this.fabricEnabled = fabricEnabled
        this.bridgelessEnabled = bridgelessEnabled
    }
}
