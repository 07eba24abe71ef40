package com.beltetec

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.seldezo.client.core.PttRig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's jobs as JavaScript runs them: the module comes from the application's React host as MainApplication
 * builds it, and the app signs in to the push-to-talk server stand-in (see [PttRig]); bob, a second signed-in user
 * on a connection of his own, is the other side.
 */
@RunWith(RobolectricTestRunner::class)
class SeldezoAndroidSdkModuleTest {
  private val rig = PttRig()
  private lateinit var context: ReactContext
  private lateinit var module: SeldezoAndroidSdkModule
  private val events = mutableListOf<Pair<String, ReadableMap?>>()

  @Before
  fun startModule() {
    rig.app.reactHost.start()
    context = rig.app.reactHost.currentReactContext!!
    context.addDeviceEventListener { name, data -> synchronized(events) { events += name to data as ReadableMap? } }
    module = context.getNativeModule(SeldezoAndroidSdkModule.NAME) as SeldezoAndroidSdkModule
    waitFor("the SDK to start") { call { module.getState(it) } == "Started" }
  }

  @After fun tearDown() = rig.close()

  @Test
  fun connectWithWrongPasswordFailsWithInvalidCredentials() {
    call { module.configure(false, true, false, it) }
    call { module.connect(rig.host, "alice", "wrong-pass", it) }
    awaitEvent("onConnectStarted")
    assertEquals("InvalidCredentials", awaitEvent("onConnectFailed").getString("error"))
    assertEquals("Disconnected", state())
  }

  @Test
  fun connectWithTheRightPasswordConnects() {
    call { module.configure(false, true, false, it) }
    connect()
    assertEquals("Connected", state())
    assertEquals("Available", call { module.getAccountStatus(it) })
  }

  @Test
  fun aContactTheSdkDoesNotHoldRejectsTheCall() {
    var error: ReadableMap? = null
    module.connectChannel(JavaOnlyMap.of("name", "nowhere", "type", "channel"), PromiseImpl({}, { error = it[0] as ReadableMap }))
    waitFor("the rejection") { error != null }
    assertEquals("E_SELDEZO", error!!.getString("code"))
    assertEquals("No channel named nowhere", error!!.getString("message"))
  }

  @Test
  fun accountStatusIsSet() {
    connect()
    call { module.setAccountStatus("Busy", it) }
    awaitEvent("onAccountStatusChanged") { it.getString("status") == "Busy" }
    assertEquals("Busy", call { module.getAccountStatus(it) })
  }

  @Test
  fun usersAndChannelsAreListed() {
    connect()
    waitFor("alice's users") { names(call { module.getUsers(it) } as ReadableArray).containsAll(listOf("bob", "carol")) }
    waitFor("alice's channels") { names(call { module.getChannels(it) } as ReadableArray).containsAll(listOf("ops", "sos")) }
    assertEquals("carol", (call { module.getUser("carol", it) } as ReadableMap).getString("name"))
  }

  @Test
  fun connectingAChannelReachesTheServer() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      bob.send(org.json.JSONObject().put("command", "channel_connect").put("name", "ops"))
      connect()
      waitFor("ops listed") { names(call { module.getChannels(it) } as ReadableArray).contains("ops") }
      call { module.connectChannel(JavaOnlyMap.of("name", "ops", "type", "channel"), it) }
      rig.waitFor("ops with alice and bob") { bob.await("status_update").let { it.optString("name") == "ops" && it.optInt("users_online") == 2 } }
    }
  }

  @Test
  fun creatingAGroupConversationInvitesItsUsers() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connect()
      waitFor("bob listed") { call { module.getUser("bob", it) } != null }
      call { module.createGroupConversation(JavaOnlyArray.of("bob"), "Night shift", it) }
      assertEquals("Night shift", bob.await("conversation_invite").getString("conversation_name"))
      awaitEvent("onGroupConversationCreated")
    }
  }

  @Test
  fun disconnectSignsOut() {
    connect()
    call { module.disconnect(it) }
    awaitEvent("onDisconnected")
  }

  private fun connect() {
    call { module.connect(rig.host, "alice", "alice-pass-1", it) }
    awaitEvent("onConnectSucceeded")
  }

  private fun names(contacts: ReadableArray) = (0 until contacts.size()).map { contacts.getMap(it).getString("name") }.toSet()

  private fun state() = (call { module.getConnectionState(it) } as ReadableMap).getString("state")

  // JavaScript's side: a call settles its promise; events arrive on the emitter.

  private fun call(block: (Promise) -> Unit): Any? {
    var outcome: Pair<Boolean, Any?>? = null
    block(PromiseImpl({ outcome = true to it.firstOrNull() }, { outcome = false to it.firstOrNull() }))
    waitFor("the promise") { outcome != null }
    assertTrue("rejected: ${outcome!!.second}", outcome!!.first)
    return outcome!!.second
  }

  private fun awaitEvent(name: String, matching: (ReadableMap) -> Boolean = { true }): ReadableMap {
    var found: ReadableMap? = null
    waitFor(name) {
      synchronized(events) {
        val index = events.indexOfFirst { it.first == name && matching(it.second ?: JavaOnlyMap()) }
        if (index >= 0) found = events.removeAt(index).second ?: JavaOnlyMap()
      }
      found != null
    }
    return found!!
  }

  private fun waitFor(what: String, done: () -> Boolean) {
    if (!rig.idleUntil(20_000, done)) fail("timed out waiting for $what; events: ${synchronized(events) { events.map { it.first } }}")
  }
}
