/*
 * Forwards legacy call-state changes to a callback that is held only weakly, so events are dropped
 * once that callback has been collected.
 */
package com.seldezo.phonecallstate

import android.telephony.PhoneStateListener
import java.lang.ref.WeakReference

class CallStateListener(callback: ((Int) -> Unit)) : PhoneStateListener() {
    private val callbackRef = WeakReference(callback)

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        callbackRef.get()?.invoke(state)
    }
}
