package com.beltetec

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.seldezo.client.core.PttRig
import com.seldezo.ui.Svc
import com.seldezo.ui.overlay.OverlayService
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
  private val toBob = JavaOnlyMap.of("name", "bob", "type", "user")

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
    rig.idleUntil(2_000) { false } // time for a second report, were one posted
    assertTrue("reported twice", synchronized(events) { events.none { it.first == "onConnectFailed" } })
  }

  @Test
  fun connectWithTheRightPasswordConnects() {
    call { module.configure(false, true, false, it) }
    connect()
    assertEquals("Connected", state())
    assertEquals("Available", call { module.getAccountStatus(it) })
    // The network's settings (the stand-in's server_config) reach JavaScript.
    awaitEvent("onConsoleSettingsChanged") { it.getMap("settings")!!.getBoolean("allowGroupConversations") }
    val settings = call { module.getConsoleSettings(it) } as ReadableMap
    assertTrue(settings.getBoolean("allowGroupConversations") && settings.getBoolean("allowNonDispatchersToEndCalls"))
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
  fun accountStatusIsSetAndReachesBob() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connect()
      call { module.setAccountStatus("Busy", it) }
      awaitEvent("onAccountStatusChanged") { it.getString("status") == "Busy" }
      assertEquals("Busy", call { module.getAccountStatus(it) })
      rig.waitFor("alice busy at bob") { bob.await("status_update").let { it.optString("username") == "alice" && it.optString("status") == "busy" } }
    }
  }

  @Test
  fun usersAndChannelsAreListed() {
    connect()
    waitFor("alice's users") { names(call { module.getUsers(it) } as ReadableArray).containsAll(listOf("bob", "carol")) }
    waitFor("alice's channels") { names(call { module.getChannels(it) } as ReadableArray).containsAll(listOf("ops", "sos")) }
    val carol = call { module.getUser("carol", it) } as ReadableMap
    assertEquals(listOf("carol", "Carol Example"), listOf(carol.getString("name"), carol.getString("displayName")))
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
      val users = awaitEvent("onGroupConversationCreated").getMap("conversation")!!.getArray("users")!!
      assertTrue(names(users).contains("bob"))
    }
  }

  @Test
  fun disconnectSignsOut() {
    connect()
    awaitEvent("onConnectStarted")
    call { module.disconnect(it) }
    awaitEvent("onDisconnected")
    rig.idleUntil(3_000) { false } // time for a new sign-in, were one started
    assertEquals("Disconnected", state())
    assertTrue("signed in again", synchronized(events) { events.none { it.first == "onConnectStarted" } })
    connect() // until connect() is called again
  }

  @Test
  fun textsGoBothWaysAndTheHistoryHoldsThem() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      call { module.sendText("hello bob", toBob, it) }
      assertEquals("hello bob", bob.await("text_message").getString("message"))
      awaitEvent("onOutgoingTextMessageSent")
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", 5)
        .put("uid", "bob-text-1").put("sts", System.currentTimeMillis() / 1000))
      val incoming = awaitEvent("onIncomingTextMessage").getMap("message")!!
      assertEquals(listOf("hi alice", "bob"), listOf(incoming.getString("text"), incoming.getMap("contact")!!.getString("name")))
      val history = call { module.getHistory(toBob, 50, it) } as ReadableArray
      val items = (0 until history.size()).map { history.getMap(it) }
      assertEquals(setOf(Triple("text", "hello bob", false), Triple("text", "hi alice", true)),
        items.map { Triple(it.getString("kind"), it.getString("text"), it.getBoolean("incoming")) }.toSet())
      val sent = call { module.getHistoryMessage(items.first { it.getString("text") == "hello bob" }.getString("historyId")!!, toBob, it) }
      assertEquals("hello bob", (sent as ReadableMap).getString("text"))
    }
  }

  @Test
  fun aVoiceMessageToBobConnectsStartsAndStops() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      call { module.startVoiceMessage(toBob, it) }
      assertEquals("bob", awaitEvent("onOutgoingVoiceMessageConnecting").getMap("message")!!.getMap("contact")!!.getString("name"))
      awaitEvent("onOutgoingVoiceMessageStarted")
      assertEquals("alice", bob.await("message").optString("on_behalf"))
      call { module.stopVoiceMessage(it) }
      assertEquals("Sent", awaitEvent("onOutgoingVoiceMessageStopped").getMap("message")!!.getString("state"))
    }
  }

  @Test
  fun bobsEmergencyReachesJavaScript() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      call { module.connectChannel(JavaOnlyMap.of("name", "sos", "type", "channel"), it) }
      waitFor("sos connected") { (call { module.getChannel("sos", it) } as ReadableMap).getString("status") == "Connected" }
      bob.send(JSONObject().put("command", "emergency_start").put("channel", "sos").put("emergency_id", "e-1"))
      val emergency = awaitEvent("onIncomingEmergencyStarted").getMap("emergency")!!
      assertEquals(listOf("sos", "bob", "e-1"),
        listOf(emergency.getMap("channel")!!.getString("name"), emergency.getMap("channelUser")!!.getString("name"), emergency.getString("emergencyId")))
      assertEquals(1, (call { module.getIncomingEmergencies(it) } as ReadableArray).size())
    }
  }

  @Test
  fun aContactIsSelectedMutedAndUnmuted() {
    connect()
    waitFor("bob listed") { call { module.getUser("bob", it) } != null }
    call { module.setSelectedContact(toBob, it) }
    assertEquals("bob", awaitEvent("onSelectedContactChanged").getMap("contact")!!.getString("name"))
    assertEquals("bob", (call { module.getSelectedContact(it) } as ReadableMap).getString("name"))
    call { module.muteContact(toBob, it) }
    waitFor("bob muted") { bob().getBoolean("isMuted") }
    call { module.unmuteContact(toBob, it) }
    waitFor("bob unmuted") { !bob().getBoolean("isMuted") }
  }

  @Test
  fun alertsGoBothWays() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      call { module.sendAlert(toBob, "call me", null, it) }
      assertEquals("call me", bob.await("alert").getString("message"))
      awaitEvent("onOutgoingAlertMessageSent")
      val history = call { module.getHistory(toBob, 50, it) } as ReadableArray
      assertEquals("the history: $history", listOf("alert"), (0 until history.size()).map { history.getMap(it).getString("kind") })
      assertEquals(false, history.getMap(0).getBoolean("incoming"))
      call { module.sendText("later", toBob, it) }
      awaitEvent("onOutgoingTextMessageSent")
      val after = call { module.getHistory(toBob, 50, it) } as ReadableArray
      assertEquals("the history: $after", listOf("alert", "text"), (0 until after.size()).map { after.getMap(it).getString("kind") }.sorted())
      bob.send(JSONObject().put("command", "alert").put("to", "alice").put("message", "call back").put("id", 8))
      val alert = awaitEvent("onIncomingAlertMessage").getMap("message")!!
      assertEquals(listOf("call back", "bob"), listOf(alert.getString("text"), alert.getMap("contact")!!.getString("name")))
      waitFor("bob's alert in the history") {
        val alerts = call { module.getHistory(toBob, 50, it) } as ReadableArray
        (0 until alerts.size()).map { alerts.getMap(it) }.filter { it.getString("kind") == "alert" }.map { it.getBoolean("incoming") }.sorted() == listOf(false, true)
      }
    }
  }

  @Test
  fun anImageFromJavaScriptReachesBob() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", it) }
      call { module.sendImage(java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray()), toBob, it) }
      assertEquals("alice", bob.await("image").optString("on_behalf"))
      awaitEvent("onOutgoingImageMessageSent")
    }
  }

  @Test
  fun aVoiceMessageFromBobStartsAndStopsAtJavaScript() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      bob.sendVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
      assertEquals("bob", awaitEvent("onIncomingVoiceMessageStarted").getMap("message")!!.getMap("contact")!!.getString("name"))
      awaitEvent("onIncomingVoiceMessageStopped")
    }
  }

  @Test
  fun aLocationFromJavaScriptReachesBob() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
      val gps = shadowOf(rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
      gps.setLocationEnabled(true)
      gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
      call { module.sendLocation(toBob, it) }
      waitFor("the app to ask for the location") { gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
      gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.25; accuracy = 10f; time = System.currentTimeMillis() })
      assertEquals(52.5, bob.await("send_location").optDouble("latitude"), 0.0)
      assertEquals(13.25, awaitEvent("onOutgoingLocationMessageSent").getMap("message")!!.getDouble("longitude"), 0.0)
    }
  }

  @Test
  fun anEmergencyFromJavaScriptStartsAndStopsOnTheEmergencyChannelAtBob() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      waitFor("sos as the emergency channel") { (call { module.getEmergencyChannel(it) } as ReadableMap?)?.getString("name") == "sos" }
      // On sos first: the start command is encrypted to the channel's key, which an offline channel doesn't hold.
      call { module.connectChannel(JavaOnlyMap.of("name", "sos", "type", "channel"), it) }
      waitFor("sos connected") { (call { module.getChannel("sos", it) } as ReadableMap).getString("status") == "Connected" }
      call { module.startEmergency(it) }
      assertEquals("sos", awaitEvent("onOutgoingEmergencyStarted").getMap("emergency")!!.getMap("channel")!!.getString("name"))
      val id = bob.await("emergency_start").getString("emergency_id")
      call { module.stopEmergency(it) }
      assertEquals(id, bob.await("emergency_end").getString("emergency_id"))
      awaitEvent("onOutgoingEmergencyStopped")
    }
  }

  @Test
  fun theAppEndsTheDispatchersCall() {
    rig.peer("dan", "dan-pass-1").use { dan ->
      connect()
      val desk = JavaOnlyMap.of("name", "desk", "type", "channel")
      waitFor("desk listed") { names(call { module.getChannels(it) } as ReadableArray).contains("desk") }
      call { module.connectChannel(desk, it) }
      waitFor("desk connected") { (call { module.getChannel("desk", it) } as ReadableMap).getString("status") == "Connected" }
      dan.send(JSONObject().put("command", "take_call").put("to", "desk").put("user", "alice"))
      val id = dan.await("call_taken").getLong("id")
      awaitEvent("onDispatchCallActive")
      call { module.endDispatchCall(desk, it) }
      assertEquals(id, dan.await("call_ended").getLong("id"))
    }
  }

  @Test
  fun bobsTextNotificationIsClearedForHisContactAndAll() {
    // Android's part: the service the app starts on connecting is created, and so is the overlay service it binds.
    val overlay = Intent(rig.app, OverlayService::class.java)
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java),
      Robolectric.buildService(OverlayService::class.java, overlay).create().get().onBind(overlay))
    rig.peer("bob", "bob-pass-1").use { bob ->
      call { module.connect(rig.host, "alice", "alice-pass-1", it) }
      awaitEvent("onConnectStarted")
      val start = generateSequence { shadowOf(rig.app).nextStartedService }.first { it.component?.className == Svc::class.java.name }
      val service = Robolectric.buildService(Svc::class.java, start).create().startCommand(0, 1)
      awaitEvent("onConnectSucceeded")
      waitFor("bob online") { (call { module.getUser("bob", it) } as ReadableMap?)?.getString("status") == "AVAILABLE" }
      val posted = shadowOf(rig.app.getSystemService(NotificationManager::class.java))
      val titles = { posted.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() } }
      val clears = listOf<(Promise) -> Unit>({ module.clearMessageNotificationsForContact(toBob, it) }, { module.clearAllMessageNotifications(it) })
      for ((n, clear) in clears.withIndex()) {
        bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi $n").put("id", 20 + n)
          .put("uid", "bob-note-$n").put("sts", System.currentTimeMillis() / 1000))
        awaitEvent("onIncomingTextMessage")
        waitFor("bob's message notification") { "Bob Example" in titles() }
        call(clear)
        waitFor("bob's notification cleared") { "Bob Example" !in titles() }
      }
      service.destroy() // it ends with the test, as it would with the app's process
    }
  }

  @Test
  fun bobsVoiceMessageInTheHistoryIsPlayedAndStopped() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      // The codec header DecoderOpus reads (16000 Hz, 60 ms frames, one frame a packet).
      val header = java.util.Base64.getEncoder().encodeToString(byteArrayOf(0x3e, 0x80.toByte(), 60, 1))
      bob.sendVoice("alice", 1, codecHeader = header)
      awaitEvent("onIncomingVoiceMessageStopped")
      var id: String? = null
      waitFor("the voice message in the history") {
        val history = call { module.getHistory(toBob, 50, it) } as ReadableArray
        val voice = (0 until history.size()).map { history.getMap(it) }.firstOrNull { it.getString("kind") == "voice" }
        voice?.let { assertEquals(listOf(true, true), listOf(it.getBoolean("incoming"), it.getDouble("durationMs") > 0)) }
        id = voice?.getString("historyId")
        id != null
      }
      // Asked right behind the play call (one main-thread turn later), so a short message can't end first.
      val playing = call { module.playHistoryMessage(id!!, toBob, PromiseImpl({}, {})); module.getHistoryVoiceMessage(it) }
      assertEquals(id, (playing as ReadableMap).getString("historyId"))
      assertEquals(id, awaitEvent("onHistoryPlaybackStarted").getMap("message")!!.getString("historyId"))
      call { module.stopHistoryMessagePlayback(it) }
      assertEquals(id, awaitEvent("onHistoryPlaybackStopped").getMap("message")!!.getString("historyId"))
    }
  }

  @Test
  fun aTextWithBobPutsHimInTheRecents() {
    val sent = System.currentTimeMillis()
    rig.peer("bob", "bob-pass-1").use { bob ->
      connectWithBobOnline()
      call { module.sendText("hello bob", toBob, it) }
      awaitEvent("onOutgoingTextMessageSent")
      Thread.sleep(1100) // the server's times are whole seconds: bob's reply is then later than alice's text
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", 6)
        .put("uid", "bob-text-2").put("sts", System.currentTimeMillis() / 1000))
      awaitEvent("onIncomingTextMessage")
      waitFor("bob's text in the recents") {
        val recents = call { module.getRecents(it) } as ReadableArray
        (0 until recents.size()).map { recents.getMap(it) }.any {
          it.getMap("contact")?.getString("name") == "bob" && it.getString("type") == "Text" && it.getBoolean("incoming") &&
            it.getDouble("timestamp") >= sent - 2000 && it.getDouble("timestamp") <= System.currentTimeMillis() + 2000
        }
      }
    }
  }

  @Test
  fun aGroupConversationIsRenamedExtendedAndLeft() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.peer("carol", "carol-pass-1").use { carol ->
        connect()
        waitFor("bob and carol listed") { call { module.getUser("bob", it) } != null && call { module.getUser("carol", it) } != null }
        call { module.createGroupConversation(JavaOnlyArray.of("bob"), "Night shift", it) }
        val name = awaitEvent("onGroupConversationCreated").getMap("conversation")!!.getString("name")!!
        val conversation = JavaOnlyMap.of("name", name, "type", "groupConversation")
        waitFor("the conversation listed") { names(call { module.getGroupConversations(it) } as ReadableArray).contains(name) }
        call { module.renameGroupConversation(conversation, "Day shift", it) }
        assertEquals("Day shift", bob.await("conversation_update").getString("conversation_name"))
        val renamed = awaitEvent("onGroupConversationRenamed") { it.getMap("conversation")!!.getString("displayName") == "Day shift" }
        assertEquals(setOf("alice", "bob"), names(renamed.getMap("conversation")!!.getArray("users")!!))
        call { module.addUsersToGroupConversation(conversation, JavaOnlyArray.of("carol"), it) }
        assertEquals("Day shift", carol.await("conversation_invite").getString("conversation_name"))
        assertEquals("[\"carol\"]", bob.await("conversation_update").getJSONArray("new_users").toString())
        awaitEvent("onGroupConversationUsersAdded")
        rig.idleUntil(2_000) { false } // the server's reply to the add follows the members' update
        val extended = call { module.getGroupConversation(name, it) } as ReadableMap
        assertEquals(listOf("Day shift", setOf("alice", "bob", "carol")), listOf(extended.getString("displayName"), names(extended.getArray("users")!!)))
        call { module.leaveGroupConversation(conversation, it) }
        assertEquals("[\"alice\"]", bob.await("conversation_update").getJSONArray("users_left").toString())
        assertEquals(name, awaitEvent("onGroupConversationLeft").getMap("conversation")!!.getString("name"))
        waitFor("the conversation gone") { !names(call { module.getGroupConversations(it) } as ReadableArray).contains(name) }
      }
    }
  }

  private fun bob() = call { module.getUser("bob", it) } as ReadableMap

  private fun connectWithBobOnline() {
    connect()
    waitFor("bob online") { (call { module.getUser("bob", it) } as ReadableMap?)?.getString("status") == "AVAILABLE" }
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
