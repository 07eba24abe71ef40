/*
 * Callback the tracker invokes whenever its foreground mode actually changes.
 */
package com.seldezo.lifecycle

interface ForegroundBackgroundHandler {

    fun onModeChanged(mode: ForegroundMode)
}
