package com.seldezo.client.core

import android.content.Intent
import android.view.View
import android.widget.ListView
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.ui.ChannelAdminUserListActivity
import com.seldezo.ui.DeviceStartRunner
import com.seldezo.ui.ProfileActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * Channel moderation through the stand-in: alice (an administrator of ops in its data) acts on bob from his profile
 * as a member of ops and from ops' lists; bob is another device on a raw connection.
 */
@RunWith(DeviceStartRunner::class)
class PttServerModerationTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private val connectOps get() = JSONObject().put("command", "channel_connect").put("name", "ops")

  /** alice signed in (a consumer account: a work account opens no profiles) on ops with bob. */
  private fun opsWithBob(): PttRig.VoicePeer {
    val bob = rig.voicePeer("bob", "bob-pass-1")
    rig.signInWithoutNetwork()
    assertEquals("success", bob.request(connectOps).optString("status"))
    rig.waitFor("ops listed") { rig.sdk.getChannel("ops") != null }
    rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
    rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    return bob
  }

  /** bob's profile as ops' member (MainActivity.openChannelUserProfile's intent), with the button [id] once shown. */
  private fun tapOnBobsProfile(id: Int) {
    val intent = Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
      .putExtra("channel_name", "ops").putExtra("contact_name", "bob").putExtra("contact_type", 0)
      .putExtra("context", AnalyticsEventWrapper.EventSource.CHANNEL)
    val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
    val button = screen.get().findViewById<View>(id)
    rig.waitFor("the profile's button") { button.isShown }
    button.performClick()
    rig.idleUntil(500) { false }
    screen.pause().stop().destroy()
  }

  /** ops' list of that type (1 blocked, 2 trusted, 5 muted) as its screen shows it, once it shows [names]. */
  private fun opsList(type: Int, names: List<String>) =
    Robolectric.buildActivity(ChannelAdminUserListActivity::class.java, Intent(rig.app, ChannelAdminUserListActivity::class.java)
      .putExtra(ChannelAdminUserListActivity.EXTRA_CHANNEL_NAME, "ops").putExtra(ChannelAdminUserListActivity.EXTRA_TYPE, type)).setup()
      .also { screen ->
        val list = screen.get().findViewById<ListView>(R.id.list)
        rig.waitFor("the list of $names") {
          val adapter = list.adapter
          adapter != null && (0 until adapter.count).map { (adapter.getItem(it) as ChannelAdminUserListActivity.UserListItem).user.name } == names
        }
      }

  @Test fun aliceBlocksBobInOpsFromHisProfileAndUnblocksHimFromTheBlockedList() {
    opsWithBob().use { bob ->
      tapOnBobsProfile(R.id.profile_channel_user_actions_add_block)
      rig.waitFor("ops blocked at bob") { bob.await("status_update").let { it.optString("name") == "ops" && it.optString("error") == "blocked" } }
      assertEquals("blocked", bob.request(connectOps).optString("error"))
      val screen = opsList(1, listOf("bob"))
      val list = screen.get().findViewById<ListView>(R.id.list)
      list.onItemLongClickListener.onItemLongClick(list, null, 0, 0) // a long press on bob's row: its menu
      val menu = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
      menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0) // Unblock
      rig.waitFor("bob back in ops") { bob.request(connectOps).optString("status") == "success" }
      screen.pause().stop().destroy()
    }
  }
}
