/*
 * Tracks whether the device is in a call by combining audio mode, telecom and telephony state, and
 * tells registered listeners when that answer flips. start registers platform hooks. On Android 12
 * and above these are a telephony callback and an audio mode listener. Below that they are a
 * legacy listener plus stream-device and recording hooks. Every version also gets a phone-state
 * receiver. stop undoes the same split. Every hook ends in updateCallState, which recomputes the
 * state and notifies only on a change. Broadcast and recording hooks first schedule delayed
 * rechecks through uiRunner. The started flag makes repeated start or stop calls do nothing.
 */
package com.seldezo.phonecallstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.seldezo.core.Logger
import com.seldezo.di.ForegroundScope
import com.seldezo.util.PackageUtils
import com.seldezo.util.Runner
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PhoneCallStateMonitorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @ForegroundScope private val uiRunner: Runner,
    private val logger: Logger
) : PhoneCallStateMonitor {

    /**
     * Each service may be null when the lookup in init does not return the expected type, so every
     * use goes through a safe call or a null check.
     */
    private val telephonyManager: TelephonyManager?
    private val telecomManager: TelecomManager?
    private val audioManager: AudioManager?
    private val listeners = HashSet<PhoneCallStateMonitorEvents>()

    /**
     * Makes start and stop no-ops when repeated, and makes computeInCall report false while
     * stopped.
     */
    private var started = false
    /**
     * Last reported state; updateCallState compares against it so listeners hear only changes.
     */
    private var _inCall = false
    /**
     * The hook objects are kept so stop can unregister the exact instances it registered; each is
     * set to null after unregistering.
     */
    private var phoneStateListener: PhoneStateListener? = null
    private var phoneStateReceiver: BroadcastReceiver? = null
    private var streamDevicesReceiver: BroadcastReceiver? = null
    private var recordingCallback: AudioManager.AudioRecordingCallback? = null
    private var telephonyCallback: TelephonyCallback? = null
    private var modeChangedListener: AudioManager.OnModeChangedListener? = null

    override val isInCall: Boolean
        get() = _inCall

    override fun removeListener(events: PhoneCallStateMonitorEvents) {
        listeners.remove(events)
    }

    override fun start() {
        if (started) {
            return
        }
        started = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val tc = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    updateCallState()
                }
            }
            // A failed registration is only logged, and the callback is still stored, so stop will
            // later try to unregister it anyway.
            try {
                telephonyManager?.registerTelephonyCallback(context.mainExecutor, tc)
            } catch (ex: Throwable) {
                logger.logError("(PHONE) Failed to start telephony manager listener", ex)
            }
            telephonyCallback = tc

            val l = AudioManager.OnModeChangedListener { updateCallState() }
            try {
                audioManager?.addOnModeChangedListener(context.mainExecutor, l)
            } catch (ex: Throwable) {
                logger.logError("(PHONE) Failed to start audio manager listener", ex)
            }
            modeChangedListener = l
        } else {
            val p = CallStateListener { updateCallState() }
            phoneStateListener = p
            // Registration is posted to uiRunner. The identity check skips it if stop cleared
            // phoneStateListener, or a new start replaced it, before the post ran.
            uiRunner.post { if (phoneStateListener === p) registerLegacyListener(p) }

            val r = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // postCallStateCheck(1) yields two checks, at 500 and 1000 ms after the event.
                    postCallStateCheck(1)
                }
            }
            PackageUtils.registerPrivateReceiver(context, r, IntentFilter(STREAM_DEVICES_ACTION))
            streamDevicesReceiver = r

            val callback = object : AudioManager.AudioRecordingCallback() {
                override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
                    postCallStateCheck(1)
                }
            }
            try {
                audioManager?.registerAudioRecordingCallback(callback, null)
            } catch (ex: Throwable) {
                logger.logError("(PHONE) Failed to start recording state listener", ex)
            }
            recordingCallback = callback
        }

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // postCallStateCheck(3) yields four checks, at 500, 1000, 1500 and 2000 ms, so a
                // state change after the broadcast is still picked up.
                postCallStateCheck(3)
            }
        }
        // Registered on every API level, which is why stop unregisters it outside the version
        // split.
        PackageUtils.registerPrivateReceiver(context, receiver, IntentFilter("android.intent.action.PHONE_STATE"))
        phoneStateReceiver = receiver

        // Sets the starting state now instead of waiting for the first event.
        updateCallState()
    }

    override fun stop() {
        if (!started) {
            return
        }
        started = false

        // Uses the same version check as start, so each branch clears only the hooks created on
        // this API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val callback = telephonyCallback
            if (callback != null) {
                try {
                    telephonyManager?.unregisterTelephonyCallback(callback)
                } catch (ex: Throwable) {
                    logger.logError("(PHONE) Failed to stop telephony manager listener", ex)
                }
                telephonyCallback = null
            }

            val l = modeChangedListener
            if (l != null) {
                try {
                    audioManager?.removeOnModeChangedListener(l)
                } catch (ex: Throwable) {
                    logger.logError("(PHONE) Failed to stop audio manager listener", ex)
                }
                modeChangedListener = null
            }
        } else {
            val legacy = phoneStateListener
            if (legacy != null) {
                try {
                    telephonyManager?.listen(legacy, PhoneStateListener.LISTEN_NONE)
                } catch (ex: Throwable) {
                    logger.logError("(PHONE) Failed to stop telephony manager listener", ex)
                }
                phoneStateListener = null
            }

            val receiver = streamDevicesReceiver
            if (receiver != null) {
                try {
                    context.unregisterReceiver(receiver)
                } catch (ex: Throwable) {
                    logger.logError("(PHONE) Failed to unregister device state receiver", ex)
                }
                streamDevicesReceiver = null
            }

            val recording = recordingCallback
            if (recording != null) {
                try {
                    audioManager?.unregisterAudioRecordingCallback(recording)
                } catch (ex: Throwable) {
                    logger.logError("(PHONE) Failed to stop recording state listener", ex)
                }
                recordingCallback = null
            }
        }

        val receiver = phoneStateReceiver
        if (receiver != null) {
            PackageUtils.unregisterReceiverSafely(context, receiver)
            phoneStateReceiver = null
        }

        // started is already false, so computeInCall returns false, and listeners that last saw
        // true get a final not-in-call notice.
        updateCallState()
    }

    override fun addListener(events: PhoneCallStateMonitorEvents) {
        listeners.add(events)
    }

    /**
     * Checks the audio mode first, then the telecom in-call flag on Android 12 and above, then the
     * telephony call state. The first positive source wins. Each read sits in its own try/catch,
     * so a source that throws just falls through to the next.
     */
    private fun computeInCall(): Boolean {
        if (!started) {
            return false
        }

        // Also in a call when audio manager mode is MODE_IN_CALL or MODE_IN_COMMUNICATION.
        try {
            val mode = audioManager?.mode
            when (mode) {
                AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION -> {
                    return true
                }
            }
        } catch (_: Throwable) {
        }

        // check current call state on Android 12 (S) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                if (telecomManager?.isInCall == true) {
                    return true
                }
            } catch (_: Throwable) {
            }
        }

        // fallback to the telephony manager call state
        try {
            // Any non-idle state counts, so a ringing phone is reported as in a call, not only an
            // off-hook one.
            if (telephonyManager != null && telephonyManager.callState != TelephonyManager.CALL_STATE_IDLE) {
                return true
            }
        } catch (_: Throwable) {
        }

        return false
    }

    private fun updateCallState() {
        val inCall = computeInCall()
        // Example: a true result while _inCall is false sets _inCall, logs once and notifies each
        // listener once; a second true result does nothing.
        if (isInCall != inCall) {
            _inCall = inCall
            if (inCall) {
                logger.info("(PHONE) In a call")
            } else {
                logger.info("(PHONE) Call ended")
            }
            for (listener in listeners) {
                listener.onCallStateChanged(this, inCall)
            }
        }
    }

    private fun registerLegacyListener(listener: CallStateListener) {
        try {
            telephonyManager?.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (ex: Throwable) {
            logger.logError("(PHONE) Failed to start telephony manager listener", ex)
        }
    }

    private fun postCallStateCheck(retryCount: Int) {
        // RETRY_DELAY_MS is 500, so each scheduled check runs half a second after the one that
        // posted it.
        uiRunner.postDelayed({ checkCallStateAndRetry(retryCount) }, RETRY_DELAY_MS)
    }

    /**
     * Each run updates the state and, while retryCount is above 0, schedules one more with the
     * count reduced by one, so a count of n gives n+1 checks.
     */
    private fun checkCallStateAndRetry(retryCount: Int) {
        updateCallState()
        if (retryCount > 0) {
            postCallStateCheck(retryCount - 1)
        }
    }

    companion object {
        const val LOG_PREFIX = "(PHONE)"
        const val STREAM_DEVICES_ACTION = "android.media.STREAM_DEVICES_CHANGED_ACTION"

        /**
         * Spacing in milliseconds between delayed rechecks.
         */
        const val RETRY_DELAY_MS = 500
    }

    /**
     * Runs at construction, so the three services are looked up before start can use them.
     */
    init {
        telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // `telecomManager` is used on Android 12 (S) and above
        telecomManager =
            context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
}
