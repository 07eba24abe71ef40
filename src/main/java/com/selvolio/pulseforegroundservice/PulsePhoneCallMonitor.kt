/*
 * Tracks the phone's call state, applies it to the live audio route and the LiveKit listener, and
 * emits it to event subscribers. start registers a single PhoneStateListener and seeds the state
 * from TelephonyManager, then applies the call policy and emits. Later changes arrive through the
 * listener into updateState, which repeats the same policy-then-emit sequence.
 */
package com.selvolio.pulseforegroundservice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

object PulsePhoneCallMonitor {
  private var callState: Int = TelephonyManager.CALL_STATE_IDLE
  private var registered = false

  private val listener =
    object : PhoneStateListener() {
      override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        updateState(state)
      }
    }

  @Synchronized
  fun start(context: Context): Map<String, Any> {
    val appContext = context.applicationContext
    val permissionGranted =
      ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) ==
        PackageManager.PERMISSION_GRANTED

    // Without READ_PHONE_STATE nothing is registered and available is false, but the last known
    // state (idle by default) is still reported.
    if (!permissionGranted) {
      return status(false)
    }

    // The registered flag makes repeated start calls register the listener only once, while each
    // call still re-applies the policy and re-emits.
    if (!registered) {
      val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
      callState = telephonyManager.callState
      registered = true
    }

    applyCallPolicy(appContext, callState)
    emit()

    return status(true)
  }

  @Synchronized
  fun isCallActive(): Boolean {
    return callState != TelephonyManager.CALL_STATE_IDLE
  }

  @Synchronized
  private fun updateState(state: Int) {
    callState = state
    // If the module has no application context, the policy is skipped but the event is still
    // emitted.
    PulseForegroundServiceModule.applicationContextOrNull()?.let { context ->
      applyCallPolicy(context, state)
    }
    emit()
  }

  private fun applyCallPolicy(context: Context, state: Int) {
    // Ringing and off-hook both count as an active call.
    val active = state != TelephonyManager.CALL_STATE_IDLE
    PulseLiveAudioRoute.setPhoneCallActive(context, active)
    PulseNativeLiveKitListener.setPhoneCallActive(active)
  }

  private fun emit() {
    PulseForegroundServiceEvents.emit(
      "onPhoneCallStateUpdate",
      mapOf(
        "active" to isCallActive(),
        "state" to callStateName(callState),
      ),
    )
  }

  private fun status(available: Boolean): Map<String, Any> {
    return mapOf(
      "available" to available,
      "active" to isCallActive(),
      "state" to callStateName(callState),
    )
  }

  private fun callStateName(state: Int): String {
    return when (state) {
      TelephonyManager.CALL_STATE_RINGING -> "ringing"
      TelephonyManager.CALL_STATE_OFFHOOK -> "offhook"
      TelephonyManager.CALL_STATE_IDLE -> "idle"
      else -> "idle"
    }
  }
}
