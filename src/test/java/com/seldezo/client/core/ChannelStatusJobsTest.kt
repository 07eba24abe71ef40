package com.seldezo.client.core

import android.content.Intent
import android.os.Looper
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.ProfileActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the app does with a channel's status from the push-to-talk stand-in: the inactivity timeout of its client
 * settings (desk: 60 s in the data file) and the error it was left with.
 */
@RunWith(DeviceStartRunner::class)
class ChannelStatusJobsTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun status(name: String) = rig.sdk.getChannel(name)?.status

  private fun connect(name: String) {
    rig.waitFor("$name listed") { rig.sdk.getChannel(name) != null }
    rig.sdk.connectChannel(rig.sdk.getChannel(name)!!)
    rig.waitFor("$name connected") { status(name) == SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  /** alice talks on desk and on ops, then leaves both alone for a minute: desk is left, ops (no timeout) is kept. */
  @Test fun deskIsDisconnectedAfterItsInactivityTimeoutWhileOpsStaysConnected() {
    rig.signIn()
    for (name in listOf("desk", "ops")) {
      connect(name)
      rig.sdk.sendText("anyone on $name?", rig.sdk.getChannel(name)!!)
    }
    rig.idleUntil(1000) { false }
    repeat(62) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(20) }
    rig.waitFor("desk disconnected") { status("desk") == SeldezoChannel.ConnectionStatus.DISCONNECTED }
    assertEquals(SeldezoChannel.ConnectionStatus.CONNECTED, status("ops"))
  }

  /** The app is bob's: alice kicks him from ops; alice's profile as ops' member, opened then, connects ops again. */
  @Test fun opsLeftWithAKickIsConnectedAgainWhenAMembersProfileOpens() {
    rig.voicePeer("alice", "alice-pass-1").use { alice ->
      rig.signInWithoutNetwork("bob", "bob-pass-1")
      assertEquals("success", alice.request(JSONObject().put("command", "channel_connect").put("name", "ops")).optString("status"))
      connect("ops")
      val kick = JSONObject().put("command", "channel_kick").put("to", "ops").put("username", "bob")
      assertEquals("success", alice.request(kick).optString("status"))
      rig.waitFor("ops disconnected") { status("ops") == SeldezoChannel.ConnectionStatus.DISCONNECTED }
      val profile = Robolectric.buildActivity(ProfileActivity::class.java,
        Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
          .putExtra("channel_name", "ops").putExtra("contact_name", "alice").putExtra("contact_type", 0)
          .putExtra("context", AnalyticsEventWrapper.EventSource.CHANNEL)).setup()
      rig.waitFor("ops connected again") { status("ops") == SeldezoChannel.ConnectionStatus.CONNECTED }
      profile.pause().stop().destroy()
    }
  }
}
