/*
 * Holds one replaceable callback and forwards named service events to it on the main thread; emit
 * may be called from any thread.
 */
package com.selvolio.pulseforegroundservice

import android.os.Handler
import android.os.Looper

object PulseForegroundServiceEvents {
    const val ASSIGNMENT_UPDATE = "onAssignmentUpdate"
    const val DEVICE_ACTION_UPDATE = "onDeviceActionUpdate"
    const val LIVE_AUDIO_FOCUS_UPDATE = "onLiveAudioFocusUpdate"
    const val PHONE_CALL_STATE_UPDATE = "onPhoneCallStateUpdate"
    const val SERVICE_STATUS_UPDATE = "onServiceStatusUpdate"
    const val VOICE_MESSAGE_UPDATE = "onVoiceMessageUpdate"

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var emitter: ((eventName: String, data: Map<String, Any?>) -> Unit)? = null

    fun setEmitter(nextEmitter: ((eventName: String, data: Map<String, Any?>) -> Unit)?) {
        emitter = nextEmitter
    }

    /**
     * The emitter is read when the posted task runs, not when emit is called, so events are
     * dropped if it is null at that moment.
     */
    fun emit(eventName: String, payload: Map<String, Any?>) {
        mainHandler.post {
            emitter?.invoke(eventName, payload)
        }
    }
}
