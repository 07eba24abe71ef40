// Stand-in for the ReactNativeApplicationEntryPoint that React Native's Gradle plugin generates. The real one loads
// the native libraries and the New Architecture feature flags; this one sets the flags.
package com.facebook.react

import android.content.Context
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

object ReactNativeApplicationEntryPoint {
    @JvmStatic
    fun loadReactNative(context: Context) {
        DefaultNewArchitectureEntryPoint.load()
    }
}
