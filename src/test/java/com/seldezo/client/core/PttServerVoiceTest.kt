package com.seldezo.client.core

import com.seldezo.platform.ClientHolder
import com.seldezo.sdk.SeldezoOutgoingEmergency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Voice messages and emergencies of the application from the manifest signed in to the push-to-talk stand-in, with a
 * second user (bob) on a raw connection that streams voice the way the client does.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerVoiceTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun signedInWithBob(): PttRig.VoicePeer {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signIn()
    rig.waitFor("bob in the contact list") { rig.sdk.getUser("bob") != null }
    return bob
  }

  @Test fun aVoiceMessageFromBobReachesTheMessageManagerAsIncomingFromBob() {
    val bob = signedInWithBob()
    bob.sendVoice("alice", 5, pause = { rig.idleUntil(60) { false } })
    val messages = ClientHolder.client!!.messageManager
    rig.waitFor("bob's message at alice") { messages.getIncomingMessage()?.contact?.name == "bob" }
  }

  @Test fun anEmergencyStartsOnTheEmergencyChannelOfTheNetworkSettingsAndStaysWhereEndingIsNotAllowed() {
    signedInWithBob()
    rig.sdk.startEmergency()
    val started = rig.await("onOutgoingEmergencyStarted")[1] as SeldezoOutgoingEmergency
    assertEquals("sos", started.channel.name)
    // "sos" carries no emergency_allow_end: the user can't end the emergency there.
    rig.sdk.stopEmergency()
    rig.idleUntil(1000) { false }
    assertEquals(started, rig.sdk.outgoingEmergency)
  }
}
