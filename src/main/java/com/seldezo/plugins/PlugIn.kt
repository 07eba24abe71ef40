/*
 * Plug-in lifecycle: only start and stop must be implemented; the other members default to doing
 * nothing or null.
 */
package com.seldezo.plugins

import android.content.Intent

interface PlugIn {

    fun initialize() = Unit

    fun start(environment: PlugInEnvironment, onComplete: () -> Unit)

    fun stop()

    fun release() = Unit

    fun getLaunchIntent(): Intent? = null
}
