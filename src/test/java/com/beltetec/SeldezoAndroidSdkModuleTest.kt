package com.beltetec

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.seldezo.core.ServiceLocator
import com.selvolio.pulsealerts.MainApplication
import java.net.Socket
import java.nio.file.Paths
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.pttserver.PttServer

/**
 * The SDK's jobs as JavaScript runs them: the module comes from the application's React host as MainApplication
 * builds it, and the app signs in to the push-to-talk server stand-in on loopback (the account's network setting).
 */
@RunWith(RobolectricTestRunner::class)
class SeldezoAndroidSdkModuleTest {
  private lateinit var server: PttServer
  private lateinit var context: ReactContext
  private lateinit var module: SeldezoAndroidSdkModule
  private val events = mutableListOf<Pair<String, ReadableMap?>>()

  @Before
  fun startAppAndServer() {
    // The account's network is a host: the app reads the network's config over http on its port 80.
    server = PttServer.start(Paths.get("src/test/resources/pttserver/accounts.json"), 80, null)
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // The stand-in speaks plain TCP: the app's TLS setting is off.
    ServiceLocator.configuration.setBooleanValue("disableTls", true)
    app.reactHost.start()
    context = app.reactHost.currentReactContext!!
    context.addDeviceEventListener { name, data -> synchronized(events) { events += name to data as ReadableMap? } }
    module = context.getNativeModule(SeldezoAndroidSdkModule.NAME) as SeldezoAndroidSdkModule
    waitFor("the SDK to start") { call { module.getState(it) } == "Started" }
  }

  @After
  fun stopServer() = server.close()

  @Test
  fun connectWithWrongPasswordFailsWithInvalidCredentials() {
    call { module.configure(false, true, false, it) }
    call { module.connect(NETWORK, "alice", "wrong-pass", it) }
    awaitEvent("onConnectStarted")
    assertEquals("InvalidCredentials", awaitEvent("onConnectFailed").getString("error"))
    assertEquals("Disconnected", (call { module.getConnectionState(it) } as ReadableMap).getString("state"))
  }

  // JavaScript's side: a call settles its promise; events arrive on the emitter.

  private fun call(block: (Promise) -> Unit): Any? {
    var outcome: Pair<Boolean, Any?>? = null
    block(PromiseImpl({ outcome = true to it.firstOrNull() }, { outcome = false to it.firstOrNull() }))
    waitFor("the promise") { outcome != null }
    assertTrue("rejected: ${outcome!!.second}", outcome!!.first)
    return outcome!!.second
  }

  private fun awaitEvent(name: String): ReadableMap {
    var found: ReadableMap? = null
    waitFor(name) {
      synchronized(events) {
        val index = events.indexOfFirst { it.first == name }
        if (index >= 0) found = events.removeAt(index).second ?: JavaOnlyMap()
      }
      found != null
    }
    return found!!
  }

  private fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
      assertTrue("timed out waiting for $what; events: ${events.map { it.first }}", System.currentTimeMillis() < end)
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  /** A second signed-in user, bob, on his own connection to the server (as another device would be). */
  private inner class Peer(user: String, password: String) : AutoCloseable {
    private val socket = Socket("127.0.0.1", server.port)
    val received = java.util.concurrent.LinkedBlockingQueue<JSONObject>()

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

    /** The next JSON command or reply: waits while the main looper keeps the app going. */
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
        val body = ByteArray(length).also { java.io.DataInputStream(input).readFully(it) }
        if (head.contains("ct:json")) return JSONObject(String(body))
      }
    }

    override fun close() = socket.close()
  }

  private companion object {
    const val NETWORK = "127.0.0.1"
  }
}
