package com.seldezo.client.core

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.ImportUsersActivity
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
 * settings (desk: 60 s in the data file) and the error it was left with; a contact's status on a channel invitation.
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

  /** bob, online, writes to alice; she invites him to desk from desk's invite screen: the invitation goes to him at once. */
  @Test fun bobOnlineInvitedToDeskFromItsInviteScreenGetsTheInvitationDirectly() {
    rig.bobOnline().use { bob ->
      bob.send(JSONObject().put("command", "text_message").put("to", "alice").put("message", "hi alice").put("id", 5)
        .put("uid", "bob-text-1").put("sts", System.currentTimeMillis() / 1000))
      rig.await("onIncomingTextMessage")
      rig.waitFor("desk listed") { rig.sdk.getChannel("desk") != null }
      val screen = Robolectric.buildActivity(ImportUsersActivity::class.java,
        ImportUsersActivity.createIntent(rig.app, false, false, "desk")).setup()
      val list = screen.get().findViewById<ListView>(R.id.listImportAll)
      var row: View? = null
      rig.waitFor("bob's row on desk's invite screen") {
        val rows = list.adapter
        row = (0 until (rows?.count ?: 0)).map { rows.getView(it, null, list) }
          .firstOrNull { it.findViewById<TextView>(R.id.name_text)?.text?.startsWith("Bob") == true }
        row != null
      }
      row!!.findViewById<View>(R.id.invite_btn).performClick()
      val invite = bob.await("channel_invite")
      assertEquals(listOf("desk", "alice"), listOf(invite.optString("name"), invite.optString("on_behalf")))
      screen.pause().stop().destroy()
    }
  }
}
