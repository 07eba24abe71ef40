/*
 * Keeps a single, process-wide speakerphone voice-communication route. start saves the current
 * audio mode and speakerphone flag, requests voice-communication focus, switches to
 * MODE_IN_COMMUNICATION and forces the built-in speaker. refresh reapplies the route while it is
 * active, and stop restores the saved values and abandons focus. All public methods are
 * synchronized on the object, share the fields below and return the status map, so failures are
 * recorded in lastError instead of being thrown. A phone call, flagged through setPhoneCallActive
 * or seen as MODE_IN_CALL, blocks start and makes refresh tear the route down.
 */
package com.selvolio.pulseforegroundservice

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log

object PulseLiveAudioRoute {
  private const val TAG = "PulseLiveAudioRoute"

  /**
   * True from a successful start until a stop that completes; it gates refresh and decides whether
   * start captures the prior routing.
   */
  private var active = false
  /**
   * Null means there is nothing to restore, so stop leaves the current mode and speaker state as
   * they are.
   */
  private var previousMode: Int? = null
  private var previousSpeakerphoneOn: Boolean? = null
  private var audioFocusRequest: AudioFocusRequest? = null
  private var audioFocusGranted = false
  /**
   * Set by a blocked start or by any failure, and cleared by every start, refresh or stop that
   * completes.
   */
  private var lastError: String? = null
  private var phoneCallActive = false

  @Synchronized
  fun start(context: Context): Map<String, Any?> {
    val audioManager = audioManager(context)
    return try {
      // During a call, start changes no routing and leaves active unchanged.
      if (phoneCallActive || audioManager.mode == AudioManager.MODE_IN_CALL) {
        lastError = "Pulse audio is paused during a phone call."
        return status(context)
      }
      // Remember the original routing only on the first start so stop() can restore it.
      if (!active) {
        previousMode = audioManager.mode
        @Suppress("DEPRECATION")
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn
      }

      // Denied focus does not abort start; it only shows up as audioFocusGranted false.
      requestAudioFocus(audioManager)
      audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
      forceSpeaker(audioManager)
      active = true
      lastError = null
      status(context)
    } catch (error: Throwable) {
      lastError = error.message ?: error.javaClass.simpleName
      Log.w(TAG, "Pulse live audio route start failed.", error)
      status(context)
    }
  }

  @Synchronized
  fun refresh(context: Context): Map<String, Any?> {
    val audioManager = audioManager(context)
    return try {
      if (active) {
        if (phoneCallActive || audioManager.mode == AudioManager.MODE_IN_CALL) {
          // A call that began while the route was active ends the route, and the caller gets
          // stop's status.
          return stop(context)
        }
        if (audioManager.mode != AudioManager.MODE_IN_COMMUNICATION) {
          audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        }
        // The speaker is forced on every refresh, even when the mode was already correct.
        forceSpeaker(audioManager)
      }
      // This also runs when inactive, so an earlier phone-call message is cleared on the next
      // refresh.
      lastError = null
      status(context)
    } catch (error: Throwable) {
      lastError = error.message ?: error.javaClass.simpleName
      Log.w(TAG, "Pulse live audio route refresh failed.", error)
      status(context)
    }
  }

  @Synchronized
  fun setPhoneCallActive(context: Context, activeCall: Boolean) {
    phoneCallActive = activeCall
    // Clearing the flag does not restart the route; a later start is needed for that.
    if (activeCall) {
      stop(context)
    }
  }

  @Synchronized
  fun stop(context: Context): Map<String, Any?> {
    val audioManager = audioManager(context)
    return try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        try {
          // This undoes setCommunicationDevice from forceSpeaker; a failure here is only logged,
          // so the restore steps still run.
          audioManager.clearCommunicationDevice()
        } catch (error: Throwable) {
          Log.w(TAG, "Pulse live audio clearCommunicationDevice failed.", error)
        }
      }

      // The speaker flag is restored before the mode.
      previousSpeakerphoneOn?.let { audioManager.isSpeakerphoneOn = it }
      previousMode?.let { audioManager.mode = it }
      abandonAudioFocus(audioManager)

      // Saved values are cleared only after every restore step succeeds, so the next start
      // captures fresh ones; if a step throws, they stay and a later stop retries.
      active = false
      previousMode = null
      previousSpeakerphoneOn = null
      lastError = null
      status(context)
    } catch (error: Throwable) {
      lastError = error.message ?: error.javaClass.simpleName
      Log.w(TAG, "Pulse live audio route stop failed.", error)
      status(context)
    }
  }

  @Synchronized
  fun status(context: Context): Map<String, Any?> {
    val audioManager = audioManager(context)
    return mapOf(
      "active" to active,
      "audioFocusGranted" to audioFocusGranted,
      "audioMode" to audioManager.mode,
      "audioModeName" to audioModeName(audioManager.mode),
      "speakerphoneOn" to audioManager.isSpeakerphoneOn,
      "outputRoute" to outputRoute(audioManager),
      "lastError" to lastError,
      "phoneCallActive" to phoneCallActive
    )
  }

  private fun audioManager(context: Context): AudioManager {
    return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  }

  @Suppress("DEPRECATION")
  private fun requestAudioFocus(audioManager: AudioManager) {
    val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val attributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        .build()
      val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(attributes)
        .setAcceptsDelayedFocusGain(false)
        .setOnAudioFocusChangeListener(focusChangeListener)
        .build()
      audioFocusRequest = request
      audioManager.requestAudioFocus(request)
    } else {
      audioManager.requestAudioFocus(
        focusChangeListener,
        AudioManager.STREAM_VOICE_CALL,
        AudioManager.AUDIOFOCUS_GAIN
      )
    }
    // Any result other than granted records false.
    audioFocusGranted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
  }

  @Suppress("DEPRECATION")
  private fun abandonAudioFocus(audioManager: AudioManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // If no request was stored, nothing is abandoned, but the fields are still reset.
      audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
    } else {
      audioManager.abandonAudioFocus(focusChangeListener)
    }
    audioFocusRequest = null
    audioFocusGranted = false
  }

  // Routes communication audio to the built-in speaker where one is available.
  private fun forceSpeaker(audioManager: AudioManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // If no built-in speaker is listed, only the speakerphone flag below applies.
      val speaker = audioManager.availableCommunicationDevices.firstOrNull {
        it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
      }
      if (speaker != null) {
        audioManager.setCommunicationDevice(speaker)
      }
    }

    @Suppress("DEPRECATION")
    audioManager.isSpeakerphoneOn = true
  }

  /**
   * On S and later, the communication device type decides the label, with a null device falling
   * back to the speakerphone flag. Earlier versions check SCO, then wired headset, then speaker,
   * so SCO together with speakerphone yields "Bluetooth".
   */
  private fun outputRoute(audioManager: AudioManager): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return when (audioManager.communicationDevice?.type) {
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLE_HEADSET -> "Bluetooth"
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_USB_HEADSET -> "Wired Headset"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Speaker"
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "Earpiece"
        null -> if (audioManager.isSpeakerphoneOn) "Speaker" else "Unknown"
        else -> "Other"
      }
    }
    @Suppress("DEPRECATION")
    return when {
      audioManager.isBluetoothScoOn -> "Bluetooth"
      audioManager.isWiredHeadsetOn -> "Wired Headset"
      audioManager.isSpeakerphoneOn -> "Speaker"
      else -> "Earpiece"
    }
  }

  private fun audioModeName(mode: Int): String {
    return when (mode) {
      AudioManager.MODE_NORMAL -> "MODE_NORMAL"
      AudioManager.MODE_RINGTONE -> "MODE_RINGTONE"
      AudioManager.MODE_IN_CALL -> "MODE_IN_CALL"
      AudioManager.MODE_IN_COMMUNICATION -> "MODE_IN_COMMUNICATION"
      else -> "MODE_$mode"
    }
  }

  /**
   * Only AUDIOFOCUS_GAIN counts as granted, so a transient loss such as AUDIOFOCUS_LOSS_TRANSIENT
   * records false; the route itself is not stopped.
   */
  private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
    audioFocusGranted = focusChange == AudioManager.AUDIOFOCUS_GAIN
    Log.i(TAG, "Pulse live audio focus changed. focusChange=$focusChange")
    PulseForegroundServiceEvents.emit("onLiveAudioFocusUpdate", mapOf(
      "audioFocusGranted" to audioFocusGranted,
      "focusChange" to focusChange
    ))
  }
}
