// Stand-in for React Native's com.facebook.react.runtime.ReactHostImpl: a ReactHost over the ReactInstanceManager
// of the application's ReactNativeHost, so the old and the new entry points share one context and one set of
// native modules.
package com.facebook.react.runtime

import android.app.Activity
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext

class ReactHostImpl(
    context: Context,
    private val instanceManager: ReactInstanceManager,
) : ReactHost {
    private val applicationContext: Context = context.applicationContext ?: context

    override val currentReactContext: ReactContext?
        get() = instanceManager.currentReactContext

    override fun start() = instanceManager.createReactContextInBackground()

    override fun destroy() = instanceManager.destroy()

    override fun onHostResume(activity: Activity?) = instanceManager.onHostResume(activity)

    override fun onHostPause(activity: Activity?) = instanceManager.onHostPause(activity)

    override fun onHostDestroy(activity: Activity?) = instanceManager.onHostDestroy(activity)

    override fun onBackPressed(): Boolean = instanceManager.onBackPressed()

    override fun toString(): String = "ReactHostImpl(${applicationContext.packageName})"
}
