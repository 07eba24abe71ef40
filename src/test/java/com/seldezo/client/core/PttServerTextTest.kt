package com.seldezo.client.core

import com.seldezo.sdk.SeldezoTextMessage
import com.seldezo.sdk.SeldezoUser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

  @Test fun textFromBobReachesTheApp() {
    rig.bobOnline().use { bob ->
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", 5)
        .put("uid", "bob-text-1").put("sts", System.currentTimeMillis() / 1000))
      val text = rig.await("onIncomingTextMessage")[0] as SeldezoTextMessage
      assertEquals(listOf(true, "bob", "hi alice"), listOf(text.incoming, text.contact.name, text.text))
    }
  }
}
