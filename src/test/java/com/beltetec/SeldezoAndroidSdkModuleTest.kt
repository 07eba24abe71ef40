package com.beltetec

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.seldezo.core.ServiceLocator
import com.selvolio.pulsealerts.MainApplication
import java.nio.file.Paths
import kotlin.random.Random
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
  private lateinit var network: String
  private lateinit var context: ReactContext
  private lateinit var module: SeldezoAndroidSdkModule
  private val events = mutableListOf<Pair<String, ReadableMap?>>()

  @Before
  fun startAppAndServer() {
    // The account's network is a host: the app reads the network's config over http on its port 80, here on a
    // loopback address of this test's own.
    network = "127.0.${Random.nextInt(1, 255)}.${Random.nextInt(1, 255)}"
    server = PttServer.start(Paths.get("src/test/resources/pttserver/accounts.json"), network, 80, null)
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
    call { module.connect(network, "alice", "wrong-pass", it) }
    awaitEvent("onConnectStarted")
    assertEquals("InvalidCredentials", awaitEvent("onConnectFailed").getString("error"))
    assertEquals("Disconnected", (call { module.getConnectionState(it) } as ReadableMap).getString("state"))
  }

  @Test
  fun aContactTheSdkDoesNotHoldRejectsTheCall() {
    var error: ReadableMap? = null
    module.connectChannel(JavaOnlyMap.of("name", "nowhere", "type", "channel"), PromiseImpl({}, { error = it[0] as ReadableMap }))
    waitFor("the rejection") { error != null }
    assertEquals("E_SELDEZO", error!!.getString("code"))
    assertEquals("No channel named nowhere", error!!.getString("message"))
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
}
