package com.seldezo.client.core

import android.Manifest
import android.content.ComponentName
import android.media.AudioRecord
import android.os.Binder
import android.os.Looper
import android.view.MotionEvent
import com.google.firebase.FirebaseApp
import com.seldezo.core.ServiceLocator
import com.seldezo.messages.MessageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoIncomingVoiceMessage
import com.seldezo.sdk.SeldezoOutgoingVoiceMessage
import com.seldezo.sdk.SeldezoUser
import com.seldezo.ui.CarModeActivity
import com.seldezo.ui.MainActivity
import com.seldezo.ui.overlay.OverlayService
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlin.math.sin
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Voice messages of the application from the manifest signed in to the push-to-talk stand-in, with a
 * second user (bob) on a raw connection that streams voice the way the client does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAudioTrackWithShorts::class]) // the speaker takes the app's audio, as a device's does
class PttServerVoiceTest {
  private val rig = PttRig()

  @After fun tearDown() {
    rig.close()
    ShadowAudioRecord.clearSource()
  }

  private fun signedInWithBob(): PttRig.VoicePeer {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signIn()
    rig.waitFor("bob online in the contact list") { rig.sdk.getUser("bob")?.status == SeldezoUser.Status.AVAILABLE }
    return bob
  }

  @Test fun aVoiceMessageFromBobReachesTheMessageManagerAndThePlayerPlaysIt() {
    val bob = signedInWithBob()
    bob.sendOpusVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
    val messages = ClientHolder.client!!.messageManager
    rig.waitFor("bob's message at alice") { messages.getIncomingMessage()?.contact?.name == "bob" }
    rig.waitFor("the app playing bob's message") { messages.isPlaying() }
  }

  /** The history keeps bob's message packet by packet (5 of 40 bytes), as the menu's replay plays it back. */
  @Test fun bobsMessageIsKeptInTheHistoryPacketByPacketForTheReplay() {
    val bob = signedInWithBob()
    bob.sendVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
    // bob from the contact list: his message leaves the incoming queue once it has played (here its undecodable audio
    // ends it at once), so it is not looked up there.
    val bobContact = ClientHolder.client!!.contactsProvider.findContact("bob")!!
    val history = ServiceLocator.networkCoreEnvironment.history!!
    rig.waitFor("bob's message in the history") { history.loadHistory(bobContact, 1, null, null, 1, null, null).items.isNotEmpty() }
    rig.await("onIncomingVoiceMessageStopped")
    val item = history.loadHistory(bobContact, 1, null, null, 1, null, null).items.single()
    assertEquals(List(5) { 40 }, history.getAudioData(item, false).data!!.map { it.size })
  }

  /** Robolectric's clock stands still unless a test moves it: the speaker's drain waits for the audio's length to pass. */
  private fun passTime() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

  /** Samples loud enough to be bob's tone among what reached the speaker (16-bit little-endian PCM). */
  private fun loudSamples(played: List<ByteArray>) = played.sumOf { bytes ->
    (0 until bytes.size / 2).count { abs(ByteBuffer.wrap(bytes, it * 2, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt()) > 1000 }
  }

  /** bob's 8-packet message (480 ms), played to its end on the speaker (recorded into [played]); returns the messages. */
  private fun bobsMessagePlayed(played: MutableList<ByteArray>): MessageManager {
    ShadowAudioTrack.addAudioDataListener { _, audio, _ -> played += audio }
    val bob = signedInWithBob()
    bob.sendOpusVoice("alice", 8, pause = { rig.idleUntil(60) { false } })
    rig.await("onIncomingVoiceMessageStopped")
    val messages = ClientHolder.client!!.messageManager
    rig.waitFor("the app idle after bob's message") { passTime(); messages.getIncomingMessage() == null && messages.getIncomingCount() == 0 }
    return messages
  }

  /** bob's message plays on the speaker to its end; then the app holds no incoming message. */
  @Test
  fun bobsMessagePlaysToItsEndAndTheAppIsIdleAfterIt() {
    val played = CopyOnWriteArrayList<ByteArray>()
    assertFalse(bobsMessagePlayed(played).isPlaying())
    assertTrue("bob's tone on the speaker: ${loudSamples(played)} samples", loudSamples(played) > 6 * 960)
  }

  /** After bob's message played, the main screen's menu offers the replay, and choosing it plays his message again. */
  @Test
  fun theMenusReplayPlaysBobsLastMessageAgain() {
    val played = CopyOnWriteArrayList<ByteArray>()
    bobsMessagePlayed(played)
    shadowOf(rig.app).setComponentNameAndServiceForBindService(ComponentName(rig.app, OverlayService::class.java), Binder())
    FirebaseApp.initializeApp(rig.app) // as the manifest's FirebaseInitProvider does on a device
    val main = Robolectric.buildActivity(MainActivity::class.java, ServiceLocator.uiManager.homeIntent).setup().get()
    played.clear()
    val menu = RoboMenu(main)
    main.updateMenu()
    main.onPrepareOptionsMenu(menu)
    main.onOptionsItemSelected(menu.findItem(com.seldezo.core.R.id.menu_replay_last_message)!!)
    rig.waitFor("bob's message on the speaker again") { passTime(); loudSamples(played) > 6 * 960 }
  }

  /** In car mode, a downward fling replays bob's last message. */
  @Test
  fun carModesDownwardFlingReplaysBobsLastMessage() {
    val played = CopyOnWriteArrayList<ByteArray>()
    bobsMessagePlayed(played)
    val car = Robolectric.buildActivity(CarModeActivity::class.java).setup().get()
    played.clear()
    val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 100f, 0)
    car.onFling(down, MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200f, 900f, 0), 0f, 8000f)
    rig.waitFor("bob's message on the speaker again") { passTime(); loudSamples(played) > 6 * 960 }
  }

  @Test fun aliceTalksToBobThroughTheSdkAndBobReceivesTheStream() {
    val bob = signedInWithBob()
    rig.speakIntoTheMicrophone()
    rig.sdk.startVoiceMessage(rig.sdk.getUser("bob")!!)
    assertEquals("bob", (rig.await("onOutgoingVoiceMessageConnecting")[1] as SeldezoOutgoingVoiceMessage).contact.name)
    val start = bob.await("message")
    assertEquals("alice", start.getString("on_behalf"))
    rig.await("onOutgoingVoiceMessageStarted")
    bob.awaitPacket("alice's audio") { it.headers["ct"] == "a" && it.headers["mid"] == start.getString("message_id") }
    rig.sdk.stopVoiceMessage()
    rig.await("onOutgoingVoiceMessageStopped")
    assertOneMessageWithItsEnd(bob, start)
  }

  /** bob got one start for the push-to-talk (the client sends it over UDP and TCP at once), and its end names it. */
  private fun assertOneMessageWithItsEnd(bob: PttRig.VoicePeer, start: JSONObject) {
    val id = start.getString("message_id")
    assertEquals(id, bob.await("end_message").getString("message_id"))
    assertEquals(listOf(id), bob.commands.filter { it.optString("command") == "message" }.map { it.getString("message_id") })
  }

  @Test fun aMicrophoneThatFailsToRecordWithoutThePermissionStopsTheMessageAsFailedForNoMicPermission() {
    signedInWithBob()
    ShadowAudioRecord.setSourceProvider {
      object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean) =
          AudioRecord.ERROR_INVALID_OPERATION
      }
    }
    rig.sdk.startVoiceMessage(rig.sdk.getUser("bob")!!)
    rig.await("onOutgoingVoiceMessageConnecting")
    val stopped = rig.await("onOutgoingVoiceMessageStopped")
    assertEquals(SeldezoOutgoingVoiceMessage.State.FAILED, (stopped[1] as SeldezoOutgoingVoiceMessage).state)
    assertEquals(SeldezoOutgoingVoiceMessage.Error.NO_MIC_PERMISSION, stopped[2])
  }

  @Test fun aVoiceMessageFromBobIsReportedToTheSdkListenerAsIncomingStartedThenStopped() {
    val bob = signedInWithBob()
    bob.sendVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
    assertEquals("bob", (rig.await("onIncomingVoiceMessageStarted")[1] as SeldezoIncomingVoiceMessage).contact.name)
    assertEquals("bob", (rig.await("onIncomingVoiceMessageStopped")[1] as SeldezoIncomingVoiceMessage).contact.name)
  }

  @Test fun aVoiceMessageToAChannelTheAppHasNotConnectedStopsAsFailedWithoutConnecting() {
    rig.signIn()
    rig.waitFor("ops in the contact list") { rig.sdk.getChannel("ops") != null }
    rig.sdk.startVoiceMessage(rig.sdk.getChannel("ops")!!)
    val stopped = rig.await("onOutgoingVoiceMessageStopped")
    assertEquals(SeldezoOutgoingVoiceMessage.State.FAILED, (stopped[1] as SeldezoOutgoingVoiceMessage).state)
    assertEquals(null, stopped[2])
    assertFalse(rig.recorded("onOutgoingVoiceMessageConnecting"))
  }

  @Test fun aliceTalksIntoAConnectedChannelAndBobHearsItAsTheChannelsWithAliceTheAuthor() {
    val bob = signedInWithBob()
    assertEquals("success", bob.request(JSONObject().put("command", "channel_connect").put("name", "ops")).optString("status"))
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    rig.speakIntoTheMicrophone()
    rig.sdk.startVoiceMessage(rig.sdk.getChannel("ops")!!)
    val packet = bob.awaitPacket("alice's message in ops") { it.json?.optString("command") == "message" } // from the channel itself
    val start = packet.json!!
    assertEquals("ops" to "alice", packet.headers["un"] to start.getString("author"))
    bob.awaitPacket("alice's audio in ops") { it.headers["ct"] == "a" && it.headers["mid"] == start.getString("message_id") }
    rig.sdk.stopVoiceMessage()
    assertEquals("ops", (rig.await("onOutgoingVoiceMessageStopped")[1] as SeldezoOutgoingVoiceMessage).contact.name)
    assertOneMessageWithItsEnd(bob, start)
  }
}
