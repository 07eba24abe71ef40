/*
 * Listener told when a BackgroundHelper starts or stops, receiving that helper.
 */
package com.seldezo.ui

interface BackgroundHelperEvents {
    fun onStarted(helper: BackgroundHelper)

    fun onStopped(helper: BackgroundHelper)
}
