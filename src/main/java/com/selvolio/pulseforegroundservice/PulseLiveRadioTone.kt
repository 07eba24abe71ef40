/*
 * Plays a short beep for two named cues on the voice-call stream and keeps at most one
 * ToneGenerator alive. Each play releases the previous generator, starts a new one and schedules
 * its release on the main looper. The lock guards activeGenerator between callers and that delayed
 * release.
 */
package com.selvolio.pulseforegroundservice

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper

object PulseLiveRadioTone {
  private val handler = Handler(Looper.getMainLooper())
  private val lock = Any()
  private var activeGenerator: ToneGenerator? = null

  fun play(cue: String): Boolean {
    // An unknown cue returns false and leaves any playing tone untouched.
    val tone = when (cue) {
      "incomingTransmission" -> ToneGenerator.TONE_PROP_ACK
      "receiverEnd" -> ToneGenerator.TONE_PROP_NACK
      else -> return false
    }
    val durationMs = when (cue) {
      "incomingTransmission" -> 110
      else -> 90
    }

    return try {
      synchronized(lock) {
        activeGenerator?.release()
        // The volume is 82 on ToneGenerator's 0–100 scale.
        val generator = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 82)
        activeGenerator = generator
        generator.startTone(tone, durationMs)
        // Release the generator shortly after the tone ends, unless a newer tone replaced it.
        handler.postDelayed({
          synchronized(lock) {
            if (activeGenerator === generator) {
              generator.release()
              activeGenerator = null
            }
          }
        }, durationMs + 60L)
      }
      true
    } catch (error: RuntimeException) {
      synchronized(lock) {
        activeGenerator?.release()
        activeGenerator = null
      }
      false
    }
  }
}
