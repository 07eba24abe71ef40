package com.seldezo.client.core

import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoTextMessage
import com.seldezo.sdk.SeldezoUser
import android.content.Intent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Text messages between two signed-in users through the stand-in: alice is the app (its SDK), bob another device
 * on a raw connection.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerTextTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  @Test fun textFromTheAppReachesBob() {
    rig.bobOnline().use { bob ->
      rig.sdk.sendText("hello bob", rig.sdk.getUser("bob")!!)
      val text = bob.await("text_message")
      assertEquals(listOf("alice", "hello bob"), listOf(text.optString("on_behalf"), text.optString("message")))
      assertEquals("hello bob", (rig.await("onOutgoingTextMessageSent")[1] as SeldezoTextMessage).text)
    }
  }

  /** bob signed out: the text is still sent to the server (the stand-in answers "offline"; the app keeps it to retry). */
  @Test fun textFromTheAppToBobWhileHeIsOfflineIsSent() {
    rig.signIn()
    rig.waitFor("bob listed") { rig.sdk.getUser("bob") != null }
    rig.sdk.sendText("when you're back", rig.sdk.getUser("bob")!!)
    assertEquals("when you're back", (rig.await("onOutgoingTextMessageSent")[1] as SeldezoTextMessage).text)
  }

  @Test fun textFromBobReachesTheApp() {
    rig.bobOnline().use { bob ->
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", 5)
        .put("uid", "bob-text-1").put("sts", System.currentTimeMillis() / 1000))
      val text = rig.await("onIncomingTextMessage")[0] as SeldezoTextMessage
      assertEquals(listOf(true, "bob", "hi alice"), listOf(text.incoming, text.contact.name, text.text))
    }
  }

  /** bob and alice both on the ops channel. */
  private fun opsConnected(bob: PttRig.Peer) {
    bob.send(JSONObject().put("command", "channel_connect").put("name", "ops"))
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  @Test fun textFromTheAppToAConnectedChannelReachesBobWithAliceTheAuthor() {
    rig.bobOnline().use { bob ->
      opsConnected(bob)
      rig.sdk.sendText("hello ops", rig.sdk.getChannel("ops")!!)
      val text = bob.await("channel_text_message")
      assertEquals(listOf("ops", "alice", "hello ops"), listOf(text.optString("channel"), text.optString("author"), text.optString("message")))
      assertEquals("ops", (rig.await("onOutgoingTextMessageSent")[1] as SeldezoTextMessage).contact.name)
    }
  }

  @Test fun channelTextFromBobReachesTheAppAsTheChannelsWithBobTheAuthor() {
    rig.bobOnline().use { bob ->
      opsConnected(bob)
      bob.send(JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "hi ops").put("id", 6)
        .put("uid", "bob-text-2").put("sts", System.currentTimeMillis() / 1000))
      val text = rig.await("onIncomingTextMessage")[0] as SeldezoTextMessage
      assertEquals(listOf(true, "ops", "bob", "hi ops"), listOf(text.incoming, text.contact.name, text.channelUser?.name, text.text))
    }
  }

  private fun interactions(action: String) {
    rig.app.sendBroadcast(Intent("com.seldezo.intent.userInteractions.$action").setPackage(rig.app.packageName).putExtra("reason", "driving"))
    rig.idleUntil(500) { false }
  }

  /** The device manager's broadcasts: disable with a reason, then enable. */
  @Test fun whileUserInteractionsAreDisabledATextToBobIsRefusedWithTheReason() {
    rig.bobOnline().use { bob ->
      interactions("disable")
      rig.sdk.sendText("while driving", rig.sdk.getUser("bob")!!)
      assertEquals("while driving", (rig.await("onOutgoingTextMessageSendFailed")[1] as SeldezoTextMessage).text)
      assertEquals("driving", ShadowToast.getTextOfLatestToast())
      interactions("enable")
      rig.sdk.sendText("parked", rig.sdk.getUser("bob")!!)
      assertEquals("parked", bob.await("text_message").optString("message"))
    }
  }
}
