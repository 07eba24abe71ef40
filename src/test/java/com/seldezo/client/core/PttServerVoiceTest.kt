package com.seldezo.client.core

import android.media.AudioRecord
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoIncomingVoiceMessage
import com.seldezo.sdk.SeldezoOutgoingVoiceMessage
import com.seldezo.sdk.SeldezoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord

/**
 * Voice messages of the application from the manifest signed in to the push-to-talk stand-in, with a
 * second user (bob) on a raw connection that streams voice the way the client does.
 */
@RunWith(RobolectricTestRunner::class)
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
    bob.sendVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
    val messages = ClientHolder.client!!.messageManager
    rig.waitFor("bob's message at alice") { messages.getIncomingMessage()?.contact?.name == "bob" }
    rig.waitFor("the app playing bob's message") { messages.isPlaying() }
  }

  /** The history keeps bob's message packet by packet (5 of 40 bytes), as the menu's replay plays it back. */
  @Test fun bobsMessageIsKeptInTheHistoryPacketByPacketForTheReplay() {
    val bob = signedInWithBob()
    bob.sendVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
    val messages = ClientHolder.client!!.messageManager
    rig.waitFor("bob's message at alice") { messages.getIncomingMessage()?.contact?.name == "bob" }
    val bobContact = messages.getIncomingMessage()!!.contact
    val history = ServiceLocator.networkCoreEnvironment.history!!
    rig.waitFor("bob's message in the history") { history.loadHistory(bobContact, 1, null, null, 1, null, null).items.isNotEmpty() }
    rig.await("onIncomingVoiceMessageStopped")
    val item = history.loadHistory(bobContact, 1, null, null, 1, null, null).items.single()
    assertEquals(List(5) { 40 }, history.getAudioData(item, false).data!!.map { it.size })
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
    val start = bob.await("message")
    assertEquals("ops" to "alice", start.getString("channel") to start.getString("author"))
    bob.awaitPacket("alice's audio in ops") { it.headers["ct"] == "a" && it.headers["mid"] == start.getString("message_id") }
    rig.sdk.stopVoiceMessage()
    assertEquals("ops", (rig.await("onOutgoingVoiceMessageStopped")[1] as SeldezoOutgoingVoiceMessage).contact.name)
    assertOneMessageWithItsEnd(bob, start)
  }
}
