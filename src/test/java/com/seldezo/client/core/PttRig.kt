package com.seldezo.client.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.AudioTrack
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.core.Endpoint
import com.seldezo.core.ServiceLocator
import com.seldezo.sdk.Seldezo
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.sdk.SeldezoCredentials
import com.seldezo.sdk.SeldezoUser
import com.seldezo.sdk.SeldezoState
import com.seldezo.ui.SigninActivity
import com.selvolio.pulsealerts.MainApplication
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import java.io.DataInputStream
import java.lang.reflect.Proxy
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Paths
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import kotlin.math.sin
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import standin.pttserver.PttServer
import standin.pttserver.TlsMaterial

/**
 * Test kit: the push-to-talk stand-in on a loopback address of its own (port 80 over TLS, as the app reaches a
 * network), the application from the manifest with its SDK, a listener that records every SDK callback, and
 * second users signed in on raw connections as other devices would be. Close it at the end of a test: the app
 * signs out and settles before the next test starts.
 */
class PttRig(
  /** The stand-in's loopback address: a random one unless a test needs its own (a certificate naming it). */
  val host: String = "127.0.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}",
) : AutoCloseable {
  val server: PttServer = PttServer.start(Paths.get("src/test/resources/pttserver/accounts.json"), host, 80, TlsMaterial.SERVER_KEYSTORE)
  val app get() = RuntimeEnvironment.getApplication() as MainApplication
  private val events = mutableListOf<Pair<String, List<Any?>>>()

  // Status tasks are pooled process-wide, each bound to the environment of the app that made it: one app per process
  // on a device, one per test here, so the pool of an earlier test's app is dropped.
  init { StatusUpdateTask.clearPool() }

  /** The started SDK with the recording listener. */
  val sdk: Seldezo by lazy {
    waitFor("the SDK to start") { app.seldezo.state == SeldezoState.Started }
    app.seldezo.listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Seldezo.Listener::class.java)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance if (method.name == "equals") false else 0
      synchronized(events) { events += method.name to (args?.toList() ?: emptyList()) }
      null
    } as Seldezo.Listener
    app.seldezo
  }

  fun signIn(user: String = "alice", password: String = "alice-pass-1") {
    sdk.connect(SeldezoCredentials(host, user, password))
    await("onConnectSucceeded")
  }

  /**
   * Signs in on the sign-in screen as a consumer account (no network typed), as the account list starts it: the app
   * config's login servers point the app at the stand-in.
   */
  fun signInWithoutNetwork(user: String = "alice", password: String = "alice-pass-1") {
    sdk // the app has started
    ServiceLocator.configuration.setLoginServers(arrayOf(Endpoint("$host:${server.port}")))
    val intent = Intent(app, SigninActivity::class.java).putExtra("context", "accounts_no_accounts").putExtra("welcome", true)
    val screen = Robolectric.buildActivity(SigninActivity::class.java, intent).setup().get().apply {
      findViewById<TextInputLayout>(R.id.login_username).editText!!.setText(user)
      findViewById<TextInputLayout>(R.id.login_password).editText!!.setText(password)
      findViewById<View>(R.id.login_signin).performClick()
    }
    waitFor("connected") { sdk.connectionState == SeldezoConnectionState.Connected }
    waitFor("the sign-in screen to finish") { screen.isFinishing } // it has started the home screen
  }

  /** Runs the main looper until done() holds; false on timeout. */
  fun idleUntil(ms: Long, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
      if (System.currentTimeMillis() > end) return false
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    return true
  }

  fun waitFor(what: String, ms: Long = 20_000, done: () -> Boolean) =
    assertTrue("timed out waiting for $what; events: ${synchronized(events) { events.map { it.first } }}", idleUntil(ms, done))

  /** Takes the first recorded callback of that name (its arguments), waiting for it. */
  fun await(name: String, ms: Long = 20_000): List<Any?> {
    var found: List<Any?>? = null
    waitFor(name, ms) {
      synchronized(events) {
        val index = events.indexOfFirst { it.first == name }
        if (index >= 0) found = events.removeAt(index).second
      }
      found != null
    }
    return found!!
  }

  /** The microphone: Robolectric's audio record device, fed a tone at the pace it is recorded (clear its source at the end). */
  fun speakIntoTheMicrophone() {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    ShadowAudioRecord.setSourceProvider { record ->
      var t = 0L
      object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
          Thread.sleep(sizeInShorts * 1000L / record.sampleRate)
          for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * sin(t++ * 0.1)).toInt().toShort()
          return sizeInShorts
        }
      }
    }
  }

  fun peer(user: String, password: String) = Peer(user, password)

  override fun close() {
    app.seldezo.disconnect()
    idleUntil(5000) { app.seldezo.connectionState is SeldezoConnectionState.Disconnected }
    server.close()
  }

  /** Another user signed in on a connection of its own: it sends and reads the server's JSON commands. */
  inner class Peer(user: String, password: String) : AutoCloseable {
    private val socket = Socket(host, server.port)
    val received = LinkedBlockingQueue<JSONObject>()

    init {
      send(JSONObject().put("command", "logon").put("username", user).put("password", password))
      check(read()!!.optString("status") == "success")
      send(JSONObject().put("command", "subscribe").put("did", "peer-$user").put("location", JSONArray()))
      thread(isDaemon = true) { while (true) received += (runCatching { read() }.getOrNull() ?: break) }
    }

    fun send(json: JSONObject) {
      val body = json.toString().toByteArray()
      socket.getOutputStream().write("LT\nct:json\ncl:${body.size}\n\n".toByteArray() + body)
    }

    /** The next JSON packet with that command, while the main looper keeps the app going. */
    fun await(command: String): JSONObject {
      var found: JSONObject? = null
      waitFor("$command at the peer") {
        while (found == null) found = (received.poll() ?: break).takeIf { it.optString("command") == command }
        found != null
      }
      return found!!
    }

    private fun read(): JSONObject? {
      val input = socket.getInputStream()
      while (true) {
        val head = StringBuilder()
        while (!head.endsWith("\n\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return null)
        val length = Regex("\ncl:(\\d+)").find(head)?.groupValues?.get(1)?.toInt() ?: 0
        val body = ByteArray(length).also { DataInputStream(input).readFully(it) }
        if (head.contains("ct:json")) return JSONObject(String(body))
      }
    }

    override fun close() = socket.close()
  }

  fun voicePeer(user: String, password: String) = VoicePeer(user, password)

  /** A packet as a raw connection reads it: headers and body. */
  class In(val headers: Map<String, String>, val body: ByteArray) {
    val json get() = if (headers["ct"] == "json") JSONObject(String(body)) else null
  }

  /**
   * Another user on a raw connection that keeps every packet it receives, its headers with its body, so the voice
   * stream (JSON commands and ct:a audio packets) can be read; it sends voice the way the client does: message_setup,
   * then audio packets "ct:a" with mid/pid/dur headers, then end_message.
   */
  inner class VoicePeer(private val user: String, password: String) : AutoCloseable {
    private val socket = Socket(host, server.port)
    val received = LinkedBlockingQueue<In>()
    private val replies = LinkedBlockingQueue<JSONObject>()
    /** Every command it got, in order, whether or not an await took it. */
    val commands = CopyOnWriteArrayList<JSONObject>()

    init {
      send(JSONObject().put("command", "logon").put("username", user).put("password", password))
      check(read()!!.json!!.optString("status") == "success")
      send(JSONObject().put("command", "subscribe").put("did", "peer-$user").put("location", JSONArray()))
      check(read()!!.json!!.optString("status") == "success")
      thread(isDaemon = true) {
        while (true) {
          val packet = runCatching { read() }.getOrNull() ?: break
          val json = packet.json
          if (json != null && !json.has("command")) replies += json else received += packet
          if (json?.has("command") == true) commands += json
        }
      }
    }

    fun send(json: JSONObject) = send(mapOf("ct" to "json"), json.toString().toByteArray())

    fun send(headers: Map<String, String>, body: ByteArray) {
      val head = headers.entries.joinToString("") { "${it.key}:${it.value}\n" }
      socket.getOutputStream().write("LT\n${head}cl:${body.size}\n\n".toByteArray() + body)
    }

    /** Sends a command and returns the server's reply to it. */
    fun request(json: JSONObject): JSONObject {
      send(json)
      var reply: JSONObject? = null
      waitFor("the reply to ${json.optString("command")}") { reply = replies.poll(); reply != null }
      return reply!!
    }

    /** The next packet that matches, while the main looper keeps the app going. */
    fun awaitPacket(what: String, match: (In) -> Boolean): In {
      var found: In? = null
      waitFor("$what at $user") {
        while (found == null) found = (received.poll() ?: break).takeIf(match)
        found != null
      }
      return found!!
    }

    fun await(command: String) = awaitPacket(command) { it.json?.optString("command") == command }.json!!

    /** Streams a voice message to a user or channel: setup, [packets] audio packets, end; returns the message id. */
    fun sendVoice(to: String, packets: Int, codec: String = "opus", codecHeader: String = "", pause: () -> Unit = {},
                  audio: (Int) -> ByteArray = { pid -> ByteArray(40) { pid.toByte() } }): String {
      val setup = request(JSONObject().put("command", "message_setup").put("to", to).put("codec", codec)
        .put("duration", 60).put("codec_header", codecHeader))
      val id = setup.get("message_id").toString()
      for (pid in 0 until packets) {
        send(mapOf("ct" to "a", "un" to user, "mid" to id, "pid" to "$pid", "dur" to "60"), audio(pid))
        pause()
      }
      request(JSONObject().put("command", "end_message").put("message_id", id).put("to", to).put("size", packets * 40))
      return id
    }

    /**
     * Streams a tone as the app's Opus encoder makes it (EncoderOpus/DecoderOpus): the codec header holds the sample
     * rate (16 kHz), the frame length (60 ms) and one frame a packet; each packet is the frame with its 2-byte length.
     */
    fun sendOpusVoice(to: String, packets: Int, pause: () -> Unit = {}): String {
      val opus = OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP)
      var t = 0L
      val header = Base64.getEncoder().encodeToString(intArrayOf(16000 shr 8, 16000 and 0xff, 60, 1).map { it.toByte() }.toByteArray())
      return sendVoice(to, packets, codecHeader = header, pause = pause, audio = {
        val frame = ShortArray(960) { (8000 * sin(t++ * 0.1)).toInt().toShort() }
        val out = ByteArray(1277)
        val length = opus.encode(frame, 0, frame.size, out, 2, 1275)
        out[0] = (length shr 8).toByte()
        out[1] = length.toByte()
        out.copyOf(length + 2)
      })
    }

    private fun read(): In? {
      val input = socket.getInputStream()
      val head = StringBuilder()
      while (!head.endsWith("\n\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return null)
      val headers = head.lines().drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
      val body = ByteArray(headers["cl"]?.toInt() ?: 0).also { DataInputStream(input).readFully(it) }
      return In(headers, body)
    }

    override fun close() = socket.close()
  }

  /** Taps the Compose element that shows [text], as a finger does. */
  fun tap(activity: Activity, text: String) {
    idleUntil(300) { false }
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
    fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(n) + n.children.asSequence().flatMap { nodes(it) }
    val node = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
      .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
      .first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    node.config[SemanticsActions.OnClick].action!!.invoke()
  }

  /** An upload as the client makes it (ImageUploadCommand): on a connection of its own, the command in "cmd", the image as the body. */
  fun upload(user: String, command: String, id: String?, image: ByteArray): JSONObject =
    Socket(host, server.port).use { socket ->
      val head = "LT\ncmd:$command\nct:image/jpeg\nun:$user\n${id?.let { "id:$it\n" } ?: ""}cl:${image.size}\n\n"
      socket.getOutputStream().write(head.toByteArray() + image)
      val input = DataInputStream(socket.getInputStream())
      val reply = StringBuilder()
      while (!reply.endsWith("\n\n")) reply.append(input.read().toChar())
      val body = ByteArray(Regex("\ncl:(\\d+)").find(reply)!!.groupValues[1].toInt()).also { input.readFully(it) }
      JSONObject(String(body))
    }

  /** Whether a callback of that name was recorded and not yet taken by await. */
  fun recorded(name: String) = synchronized(events) { events.any { it.first == name } }

  /** bob signed in on a connection of his own, then the app signed in (alice) once it shows bob online. */
  fun bobOnline(): Peer {
    val bob = peer("bob", "bob-pass-1")
    signIn()
    waitFor("bob online") { sdk.getUser("bob")?.status == SeldezoUser.Status.AVAILABLE }
    return bob
  }
}

/**
 * Robolectric's AudioTrack keeps what is written as bytes (its head position, its data listeners), but its short[]
 * write, the form the app's speaker player uses, is not shadowed and answers 0, as though the track took nothing.
 * This hands those samples to the byte write as the 16-bit little-endian PCM they are, so the track counts them and
 * ShadowAudioTrack's listeners get them; the answer is the samples the track took. Tests name it in @Config(shadows).
 */
@Implements(AudioTrack::class)
class ShadowAudioTrackWithShorts : ShadowAudioTrack() {
  @Implementation
  protected fun native_write_short(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, format: Int, isBlocking: Boolean): Int {
    val bytes = ByteBuffer.allocate(sizeInShorts * 2).order(ByteOrder.LITTLE_ENDIAN)
    bytes.asShortBuffer().put(audioData, offsetInShorts, sizeInShorts)
    val written = native_write_byte(bytes.array(), 0, sizeInShorts * 2, format, isBlocking)
    return if (written < 0) written else written / 2
  }
}
