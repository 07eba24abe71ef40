/*
 * Keeps one native LiveKit room connected for background audio, as a process-wide singleton whose
 * state is guarded by one lock. start validates its inputs and records the request, then hands it
 * to startInternal unless a phone call is active. startInternal tears down any previous room and
 * launches two coroutines: one plays tones on track events, the other fetches fresh credentials
 * over HTTP and falls back to the prepared ones before connecting. setPhoneCallActive suspends the
 * listener and later resumes it from the remembered request, and status returns a snapshot map.
 */
package com.selvolio.pulseforegroundservice

import android.content.Context
import android.util.Log
import io.livekit.android.LiveKit
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object PulseNativeLiveKitListener {
  private data class ListenerCredentials(
    val liveKitUrl: String,
    val token: String
  )

  private data class StartRequest(
    val context: Context,
    val liveKitUrl: String,
    val token: String,
    val tokenEndpointPath: String
  )

  private const val TAG = "PulseNativeLiveKit"
  private val httpClient = OkHttpClient()
  private val lock = Any()

  private var scope: CoroutineScope? = null
  private var room: Room? = null
  private var eventJob: Job? = null
  /**
   * Incremented by every startInternal and stopInternal. Coroutines capture its value at launch
   * and write state only while it still matches, so an older room cannot overwrite newer state.
   */
  private var generation = 0L
  /**
   * Holds one of "stopped", "connecting", "connected", "disconnected", "failed" or
   * "suspended_phone_call"; status derives its booleans from it.
   */
  private var connectionState = "stopped"
  private var lastError: String? = null
  /**
   * Kept so that setPhoneCallActive(false) can reconnect; only stop() clears it.
   */
  private var lastStartRequest: StartRequest? = null
  private var phoneCallActive = false

  fun start(
    context: Context,
    liveKitUrl: String,
    token: String,
    tokenEndpointPath: String
  ): Map<String, Any?> {
    require(liveKitUrl.isNotBlank()) { "liveKitUrl is required." }
    require(token.isNotBlank()) { "token is required." }
    require(tokenEndpointPath.startsWith("/api/pulse/")) {
      "tokenEndpointPath must be a Pulse API path."
    }

    // The request is kept in a long-lived field, so the application context is stored rather than
    // the caller's.
    val applicationContext = context.applicationContext
    val request = StartRequest(
      context = applicationContext,
      liveKitUrl = liveKitUrl,
      token = token,
      tokenEndpointPath = tokenEndpointPath
    )
    // Recorded even during a phone call, so that ending the call connects with these latest
    // values.
    synchronized(lock) { lastStartRequest = request }
    if (phoneCallActive) {
      synchronized(lock) {
        connectionState = "suspended_phone_call"
      }
      return status()
    }
    return startInternal(request)
  }

  private fun startInternal(request: StartRequest): Map<String, Any?> {
    // Passing clearRequest=false keeps lastStartRequest. stopInternal bumps the generation, and
    // the block below bumps it again, so any coroutine from the old room sees a mismatch.
    stopInternal(clearRequest = false)

    // The SupervisorJob keeps a failure of the connect coroutine from cancelling the event
    // collector in the same scope.
    val listenerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val listenerRoom = LiveKit.create(request.context)

    val startGeneration: Long
    synchronized(lock) {
      generation += 1L
      startGeneration = generation
      connectionState = "connecting"
      lastError = null
      scope = listenerScope
      room = listenerRoom
    }
    PulseLiveAudioRoute.start(request.context)

    eventJob = listenerScope.launch {
      listenerRoom.events.events.collect { event ->
        when (event) {
          is RoomEvent.TrackSubscribed -> {
            Log.i(TAG, "Native background audio track subscribed.")
            PulseLiveRadioTone.play("incomingTransmission")
          }
          is RoomEvent.TrackUnsubscribed -> {
            Log.i(TAG, "Native background audio track unsubscribed.")
            PulseLiveRadioTone.play("receiverEnd")
          }
          is RoomEvent.Disconnected -> {
            synchronized(lock) {
              // If a later start or stop has replaced this room, its disconnect leaves the newer
              // state untouched.
              if (generation == startGeneration && room === listenerRoom) {
                connectionState = "disconnected"
              }
            }
            Log.i(TAG, "Native background LiveKit room disconnected.")
          }
          else -> Unit
        }
      }
    }

    listenerScope.launch {
      try {
        // Any failure of the fresh fetch, such as missing config, an HTTP error or incomplete
        // JSON, falls back to the url and token passed to start.
        val credentials = runCatching {
          fetchFreshListenerCredentials(request.context, request.tokenEndpointPath)
        }.getOrElse { error ->
          Log.w(TAG, "Fresh native listener token request failed; using prepared credential.", error)
          ListenerCredentials(
            liveKitUrl = request.liveKitUrl,
            token = request.token
          )
        }
        listenerRoom.connect(
          url = credentials.liveKitUrl,
          token = credentials.token
        )
        synchronized(lock) {
          if (generation == startGeneration && room === listenerRoom) {
            connectionState = "connected"
            lastError = null
          }
        }
        Log.i(TAG, "Native background LiveKit room connected.")
      } catch (error: Throwable) {
        // A later start or stop has replaced this room; its failure is no longer reported.
        val isCurrent = synchronized(lock) {
          val current = generation == startGeneration && room === listenerRoom
          if (current) {
            connectionState = "failed"
            lastError = error.message ?: error.javaClass.simpleName
          }
          current
        }
        // A stop cancels the scope while connect is suspended. That cancellation arrives here
        // after the generation has already changed, so it is only logged.
        if (!isCurrent) {
          Log.i(TAG, "Ignored cancellation from an older native LiveKit room.")
          return@launch
        }
        Log.e(TAG, "Native background LiveKit room failed.", error)
      }
    }

    // Returns at once, normally reporting "connecting"; the outcome of the connection appears only
    // in later status calls.
    return status()
  }

  private suspend fun fetchFreshListenerCredentials(
    context: Context,
    tokenEndpointPath: String
  ): ListenerCredentials = withContext(Dispatchers.IO) {
    // With no stored config this throws IOException, which the caller turns into the
    // prepared-credential fallback.
    val config = PulseNativeStorage.readConfig(context)
      ?: throw IOException("Pulse native service is not configured.")
    val request = Request.Builder()
      .url(config.baseUrl + tokenEndpointPath)
      .header("X-Pulse-Device-Id", config.deviceId)
      .header("X-Pulse-Device-Secret", config.deviceSecret)
      .get()
      .build()
    httpClient.newCall(request).execute().use { response ->
      val body = response.body?.string().orEmpty()
      if (!response.isSuccessful) {
        throw IOException("Pulse listener token request failed with HTTP ${response.code}.")
      }
      val json = JSONObject(body)
      val token = json.optString("token").trim()
      val liveKitUrl = json.optString("livekitUrl")
        .ifBlank { json.optString("livekit_url") }
        .trim()
      if (token.isBlank() || liveKitUrl.isBlank()) {
        throw IOException("Pulse listener token response was incomplete.")
      }
      Log.i(TAG, "Fresh native background listener token received.")
      ListenerCredentials(liveKitUrl = liveKitUrl, token = token)
    }
  }

  fun stop(): Map<String, Any?> = stopInternal(clearRequest = true)

  /**
   * Turning a call on tears down the room but keeps the request. Turning it off restarts only if a
   * request remains, which is not the case after stop().
   */
  fun setPhoneCallActive(active: Boolean) {
    val request = synchronized(lock) {
      phoneCallActive = active
      if (active) null else lastStartRequest
    }
    if (active) {
      stopInternal(clearRequest = false)
      synchronized(lock) {
        connectionState = "suspended_phone_call"
      }
    } else if (request != null) {
      startInternal(request)
    }
  }

  private fun stopInternal(clearRequest: Boolean): Map<String, Any?> {
    val roomToClose: Room?
    val scopeToCancel: CoroutineScope?
    synchronized(lock) {
      generation += 1L
      roomToClose = room
      scopeToCancel = scope
      room = null
      eventJob?.cancel()
      eventJob = null
      scope = null
      if (clearRequest) {
        lastStartRequest = null
      }
      // A teardown caused by a phone call reports "suspended_phone_call", while an explicit stop()
      // always reports "stopped".
      connectionState = if (phoneCallActive && !clearRequest) "suspended_phone_call" else "stopped"
      lastError = null
    }

    // Errors from disconnect or release are swallowed, so the scope is still cancelled and a
    // status is still returned.
    runCatching {
      roomToClose?.disconnect()
      roomToClose?.release()
    }
    scopeToCancel?.cancel()
    Log.i(TAG, "Native background LiveKit listener stopped.")
    return status()
  }

  /**
   * "active" is true while connecting or connected. A "failed" or "disconnected" room reports
   * false for both booleans.
   */
  fun status(): Map<String, Any?> = synchronized(lock) {
    mapOf(
      "active" to (connectionState == "connecting" || connectionState == "connected"),
      "connected" to (connectionState == "connected"),
      "connectionState" to connectionState,
      "lastError" to lastError
    )
  }
}
