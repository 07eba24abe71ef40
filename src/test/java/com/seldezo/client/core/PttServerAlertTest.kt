package com.seldezo.client.core

import com.seldezo.sdk.SeldezoAlertMessage
import com.seldezo.sdk.SeldezoChannel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Call alerts between two signed-in users through the stand-in: alice is the app (its SDK), bob another device on a
 * raw connection; to a user and to a channel both are in.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerAlertTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  /** bob and alice both on the ops channel. */
  private fun opsConnected(bob: PttRig.Peer) {
    bob.send(JSONObject().put("command", "channel_connect").put("name", "ops"))
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  @Test fun alertFromTheAppReachesBob() {
    rig.bobOnline().use { bob ->
      rig.sdk.sendAlert(rig.sdk.getUser("bob")!!, "call me")
      val alert = bob.await("alert")
      assertEquals(listOf("alice", "call me"), listOf(alert.optString("on_behalf"), alert.optString("message")))
      assertEquals("call me", (rig.await("onOutgoingAlertMessageSent")[1] as SeldezoAlertMessage).text)
    }
  }

  /** bob's alert to alice herself: PttServerMessagesTest.alertFromBobReachesTheApp. */
  @Test fun channelAlertFromBobReachesTheAppAsTheChannelsWithBobTheAuthor() {
    rig.bobOnline().use { bob ->
      opsConnected(bob)
      bob.send(JSONObject().put("command", "channel_alert").put("to", "ops").put("message", "all hands").put("level", 1)
        .put("uid", "bob-alert-2"))
      val alert = rig.await("onIncomingAlertMessage")[1] as SeldezoAlertMessage
      assertEquals(listOf(true, "ops", "bob", "all hands"), listOf(alert.incoming, alert.contact.name, alert.channelUser?.name, alert.text))
    }
  }

  @Test fun channelAlertFromTheAppReachesBobInTheChannel() {
    rig.bobOnline().use { bob ->
      opsConnected(bob)
      rig.sdk.sendAlert(rig.sdk.getChannel("ops")!!, "all hands", SeldezoAlertMessage.ChannelLevel.CONNECTED)
      val alert = bob.await("channel_alert")
      assertEquals(listOf("ops", "alice", "all hands", 1), listOf(alert.optString("channel"), alert.optString("author"),
        alert.optString("message"), alert.optInt("level")))
      assertEquals("ops", (rig.await("onOutgoingAlertMessageSent")[1] as SeldezoAlertMessage).contact.name)
    }
  }
}
