/*
 * Tracks whether the app is in the background, with start, stop, refresh and listener
 * registration.
 */
package com.seldezo.ui

interface BackgroundHelper {
    fun start()
    fun stop()
    val isInBackground: Boolean
    fun addListener(listener: BackgroundHelperEvents)
    fun removeListener(listener: BackgroundHelperEvents)
    fun refresh()
}
