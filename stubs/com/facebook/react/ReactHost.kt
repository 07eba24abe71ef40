// Stand-in for React Native's com.facebook.react.ReactHost (the New Architecture host).
package com.facebook.react

import android.app.Activity
import com.facebook.react.bridge.ReactContext

interface ReactHost {
    /** The context holding the native modules, once [start] has run; null before. */
    val currentReactContext: ReactContext?

    /** Creates the context and the packages' native modules; a second call does nothing. */
    fun start()

    fun destroy()

    fun onHostResume(activity: Activity?)

    fun onHostPause(activity: Activity?)

    fun onHostDestroy(activity: Activity?)

    /** True when the press went to the JavaScript side. */
    fun onBackPressed(): Boolean
}
