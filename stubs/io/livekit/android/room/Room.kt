// Stand-in for LiveKit Android's io.livekit.android.room.Room (LiveKit's WebRTC dependencies are not served). It
// joins a room over a plain WebSocket instead of LiveKit's protobuf signalling and WebRTC media:
//   connect(url, token) opens  <url>/rtc?access_token=<token>&auto_subscribe=1&sdk=android  (ws:// or wss://; http(s)
//   is taken as ws(s)). The server accepts the token by completing the upgrade; a refusal fails connect.
//   The server then sends JSON text frames:
//     {"type":"trackSubscribed","trackSid":"...","participant":"..."}   -> RoomEvent.TrackSubscribed
//     {"type":"trackUnsubscribed","trackSid":"...","participant":"..."} -> RoomEvent.TrackUnsubscribed
//   A close from either side, or a broken connection, gives RoomEvent.Disconnected.
// No audio is played.
package io.livekit.android.room

import android.content.Context
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

class Room internal constructor(
    private val context: Context,
    private val client: OkHttpClient,
) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    private val eventFlow = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 64)
    private var socket: WebSocket? = null
    private var released = false

    val events: EventListenable<RoomEvent> = object : EventListenable<RoomEvent> {
        override val events: SharedFlow<RoomEvent> = eventFlow
    }

    @Volatile
    var state: State = State.DISCONNECTED
        private set

    /** Returns once the server accepted the token; throws when it refused or could not be reached. */
    suspend fun connect(url: String, token: String) {
        check(!released) { "Room was released" }
        disconnect()
        val request = Request.Builder().url(signalUrl(url, token)).build()
        state = State.CONNECTING
        suspendCancellableCoroutine { continuation ->
            val listener = object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    state = State.CONNECTED
                    eventFlow.tryEmit(RoomEvent.Connected(this@Room))
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val message = runCatching { JSONObject(text) }.getOrNull() ?: return
                    val sid = message.optString("trackSid")
                    val participant = message.optString("participant").ifEmpty { null }
                    when (message.optString("type")) {
                        "trackSubscribed" -> eventFlow.tryEmit(RoomEvent.TrackSubscribed(this@Room, sid, participant))
                        "trackUnsubscribed" -> eventFlow.tryEmit(RoomEvent.TrackUnsubscribed(this@Room, sid, participant))
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(1000, null)
                    closed(webSocket, null)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    val error = IOException(
                        if (response != null) "Could not join the room: HTTP ${response.code}" else "Room connection failed",
                        t,
                    )
                    if (continuation.isActive) {
                        if (socket === webSocket) socket = null
                        state = State.DISCONNECTED
                        continuation.resumeWithException(error)
                    } else {
                        closed(webSocket, error)
                    }
                }
            }
            val webSocket = client.newWebSocket(request, listener)
            socket = webSocket
            continuation.invokeOnCancellation { webSocket.cancel() }
        }
    }

    private fun closed(webSocket: WebSocket, error: Exception?) {
        if (socket !== webSocket) return
        socket = null
        state = State.DISCONNECTED
        eventFlow.tryEmit(RoomEvent.Disconnected(this, error))
    }

    fun disconnect() {
        val webSocket = socket ?: return
        webSocket.close(1000, "client disconnect")
        closed(webSocket, null)
    }

    /** Disconnects; the room can't be used afterwards. */
    fun release() {
        disconnect()
        released = true
    }

    private fun signalUrl(url: String, token: String): String {
        val base = url.trimEnd('/')
            .replaceFirst(Regex("^wss://", RegexOption.IGNORE_CASE), "https://")
            .replaceFirst(Regex("^ws://", RegexOption.IGNORE_CASE), "http://")
        return base.toHttpUrl().newBuilder()
            .addPathSegment("rtc")
            .addQueryParameter("access_token", token)
            .addQueryParameter("auto_subscribe", "1")
            .addQueryParameter("sdk", "android")
            .build()
            .toString()
    }
}
