// Stand-in for Sonim's com.sonimtech.csmlib.CSMServiceProvider (a vendor SDK no registry serves). The real service
// is the channel selector knob of Sonim devices; this host has no such knob, so no channel change is ever reported.
package com.sonimtech.csmlib

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class CSMServiceProvider private constructor() {
    fun interface ConnectionCallback {
        fun onServiceConnected()
    }

    /** The channel selector service manager. */
    class CSMManager internal constructor() {
        private val listeners = CopyOnWriteArrayList<CSMEventListener>()

        @Volatile
        var isAudioEnabled = true
            private set

        fun registerCSMEventListener(listener: CSMEventListener) {
            listeners.addIfAbsent(listener)
        }

        fun unregisterCSMEventListener(listener: CSMEventListener) {
            listeners.remove(listener)
        }

        /** Whether the selector plays its own audio cue when turned. */
        fun setAudioEnabled(enabled: Boolean) {
            isAudioEnabled = enabled
        }
    }

    private val manager = CSMManager()

    fun get(context: Context): CSMManager = manager

    companion object {
        @JvmStatic
        fun get(context: Context, callback: ConnectionCallback): CSMServiceProvider =
            CSMServiceProvider().also { callback.onServiceConnected() }
    }
}
