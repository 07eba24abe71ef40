package com.seldezo.client.core

import com.seldezo.platform.ClientHolder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Voice messages of the application from the manifest signed in to the push-to-talk stand-in, with a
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
}
