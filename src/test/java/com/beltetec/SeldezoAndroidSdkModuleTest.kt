package com.beltetec

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.seldezo.client.core.PttRig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
  private val bob = JavaOnlyMap.of("name", "bob", "type", "user")

  @Before
  fun startModule() {
    rig.app.reactHost.start()
    context = rig.app.reactHost.currentReactContext!!
    context.addDeviceEventListener { name, data -> synchronized(events) { events += name to data as ReadableMap? } }
    module = context.getNativeModule(SeldezoAndroidSdkModule.NAME) as SeldezoAndroidSdkModule
    rig.waitFor("the SDK to start") { call { module.getState(it) } == "Started" }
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
  }

  @Test
  fun aContactTheSdkDoesNotHoldRejectsTheCall() {
    var error: ReadableMap? = null
    module.connectChannel(JavaOnlyMap.of("name", "nowhere", "type", "channel"), PromiseImpl({}, { error = it[0] as ReadableMap }))
    rig.waitFor("the rejection") { error != null }
    assertEquals("E_SELDEZO", error!!.getString("code"))
    assertEquals("No channel named nowhere", error!!.getString("message"))
  }

  @Test
  fun accountStatusIsReadAndSet() {
    connect()
    assertEquals("Available", call { module.getAccountStatus(it) })
    call { module.setAccountStatus("Busy", it) }
    assertEquals("Busy", awaitEvent("onAccountStatusChanged").getString("status"))
    assertEquals("Busy", call { module.getAccountStatus(it) })
  }

  @Test
  fun usersAndChannelsAreListed() {
    rig.peer("bob", "bob-pass-1").use {
      connect()
      rig.waitFor("bob online") { (call { module.getUser("bob", it) } as ReadableMap?)?.getString("status") == "Available" }
      assertEquals(setOf("bob", "carol"), names(call { module.getUsers(it) } as ReadableArray))
      assertTrue(names(call { module.getChannels(it) } as ReadableArray).containsAll(listOf("ops", "sos")))
    }
  }

  @Test
  fun connectChannelConnectsIt() {
    connect()
    call { module.connectChannel(JavaOnlyMap.of("name", "ops", "type", "channel"), it) }
    rig.waitFor("ops to connect") { (call { module.getChannel("ops", it) } as ReadableMap).getString("status") == "Connected" }
  }

  @Test
  fun textGoesBothWays() {
    rig.peer("bob", "bob-pass-1").use { peer ->
      connect()
      call { module.sendText("hello bob", bob, it) }
      assertEquals("hello bob", peer.await("text_message").getString("message"))
      assertEquals("hello bob", awaitEvent("onOutgoingTextMessageSent").getMap("message")!!.getString("text"))
      peer.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", "t1"))
      val incoming = awaitEvent("onIncomingTextMessage").getMap("message")!!
      assertEquals("hi alice", incoming.getString("text"))
      assertEquals("bob", incoming.getMap("contact")!!.getString("name"))
      val history = call { module.getHistory(bob, 50, it) } as ReadableArray
      assertEquals(listOf("hello bob", "hi alice"), (0 until history.size()).map { history.getMap(it).getString("text") }.sorted())
    }
  }

  @Test
  fun alertGoesBothWays() {
    rig.peer("bob", "bob-pass-1").use { peer ->
      connect()
      call { module.sendAlert(bob, "alert bob", null, it) }
      assertEquals("alert bob", peer.await("alert").getString("message"))
      assertEquals("alert bob", awaitEvent("onOutgoingAlertMessageSent").getMap("message")!!.getString("text"))
      peer.send(JSONObject().put("command", "alert").put("to", "alice").put("message", "alert alice").put("id", "a1"))
      assertEquals("alert alice", awaitEvent("onIncomingAlertMessage").getMap("message")!!.getString("text"))
    }
  }

  @Test
  fun voiceMessageStartsAndStops() {
    shadowOf(rig.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    rig.peer("bob", "bob-pass-1").use { peer ->
      connect()
      call { module.startVoiceMessage(bob, it) }
      assertEquals("bob", awaitEvent("onOutgoingVoiceMessageStarted").getMap("message")!!.getMap("contact")!!.getString("name"))
      peer.await("message")
      call { module.stopVoiceMessage(it) }
      awaitEvent("onOutgoingVoiceMessageStopped")
      peer.await("end_message")
    }
  }

  @Test
  fun locationReachesBob() {
    shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.33; longitude = 18.06; accuracy = 5f; time = System.currentTimeMillis() }
    shadowOf(rig.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    rig.peer("bob", "bob-pass-1").use { peer ->
      connect()
      call { module.sendLocation(bob, it) }
      assertEquals(59.33, peer.await("send_location").getDouble("latitude"), 0.001)
      assertEquals(59.33, awaitEvent("onOutgoingLocationMessageSent").getMap("message")!!.getDouble("latitude"), 0.001)
    }
  }

  @Test
  fun emergencyStartsAndStops() {
    rig.peer("bob", "bob-pass-1").use { peer ->
      connect()
      call { module.startEmergency(it) }
      assertEquals("sos", awaitEvent("onOutgoingEmergencyStarted").getMap("emergency")!!.getMap("channel")!!.getString("name"))
      peer.await("emergency_start")
      call { module.stopEmergency(it) }
      awaitEvent("onOutgoingEmergencyStopped")
      peer.await("emergency_end")
    }
  }

  @Test
  fun groupConversationIsCreatedWithBob() {
    rig.peer("bob", "bob-pass-1").use { peer ->
      connect()
      call { module.createGroupConversation(JavaOnlyArray.of("bob"), "team", it) }
      assertEquals("team", awaitEvent("onGroupConversationCreated").getMap("conversation")!!.getString("displayName"))
      assertEquals("team", peer.await("conversation_invite").getString("conversation_name"))
    }
  }

  @Test
  fun disconnectSignsOut() {
    connect()
    call { module.disconnect(it) }
    awaitEvent("onDisconnected")
    assertEquals("Disconnected", state())
  }

  private fun connect() {
    call { module.connect(rig.host, "alice", "alice-pass-1", it) }
    awaitEvent("onConnectSucceeded")
  }

  private fun state() = (call { module.getConnectionState(it) } as ReadableMap).getString("state")

  private fun names(contacts: ReadableArray) = (0 until contacts.size()).map { contacts.getMap(it).getString("name") }.toSet()

  // JavaScript's side: a call settles its promise; events arrive on the emitter.

  private fun call(block: (Promise) -> Unit): Any? {
    var outcome: Pair<Boolean, Any?>? = null
    block(PromiseImpl({ outcome = true to it.firstOrNull() }, { outcome = false to it.firstOrNull() }))
    rig.waitFor("the promise") { outcome != null }
    assertTrue("rejected: ${outcome!!.second}", outcome!!.first)
    return outcome!!.second
  }

  private fun awaitEvent(name: String): ReadableMap {
    var found: ReadableMap? = null
    val arrived = rig.idleUntil(20_000) {
      synchronized(events) {
        val index = events.indexOfFirst { it.first == name }
        if (index >= 0) found = events.removeAt(index).second ?: JavaOnlyMap()
      }
      found != null
    }
    if (!arrived) fail("timed out waiting for $name; module events: ${synchronized(events) { events.map { it.first } }}")
    return found!!
  }
}
