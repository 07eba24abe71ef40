package com.seldezo.client.core

import com.seldezo.sdk.SeldezoAlertMessage
import com.seldezo.sdk.SeldezoTextMessage
import com.seldezo.sdk.SeldezoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Messages between two signed-in users through the stand-in: alice is the app (its SDK), bob a second device on a raw
 * connection.
 */
@RunWith(RobolectricTestRunner::class)
class PttServerMessagesTest {
  private val rig = PttRig()


  @After fun tearDown() = rig.close()

  @Test fun alertFromBobReachesTheApp() {
    val bob = rig.bobOnline()
    bob.send(JSONObject().put("command", "alert").put("to", "alice").put("message", "call me").put("id", 8))
    val alert = rig.await("onIncomingAlertMessage")[1] as SeldezoAlertMessage
    assertEquals(listOf(true, "bob", "call me"), listOf(alert.incoming, alert.contact.name, alert.text))
    bob.close()
  }

  @Test fun textToAChannelNotConnectedFails() {
    rig.signIn()
    rig.waitFor("the ops channel") { rig.sdk.getChannel("ops") != null }
    rig.sdk.sendText("anyone?", rig.sdk.getChannel("ops")!!)
    assertEquals("anyone?", (rig.await("onOutgoingTextMessageSendFailed")[1] as SeldezoTextMessage).text)
  }
}
