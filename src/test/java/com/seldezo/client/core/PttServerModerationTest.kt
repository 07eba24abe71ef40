package com.seldezo.client.core

import android.content.Intent
import android.view.View
import android.widget.ListView
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.core.events.ContactMessageEvent
import com.seldezo.core.EventBusListener
import com.seldezo.events.Event
import com.seldezo.events.TextNoticeType
import com.seldezo.platform.ClientHolder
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

  /** bob's profile as ops' member (MainActivity.openChannelUserProfile's intent). */
  private fun bobsProfile() = Robolectric.buildActivity(ProfileActivity::class.java,
    Intent(rig.app, ProfileActivity::class.java).putExtra("type", ProfileActivity.ProfileMode.CONTACT.toString())
      .putExtra("channel_name", "ops").putExtra("contact_name", "bob").putExtra("contact_type", 0)
      .putExtra("context", AnalyticsEventWrapper.EventSource.CHANNEL)).setup()

  /** bob's profile, with the button [id] once shown. */
  private fun tapOnBobsProfile(id: Int) {
    val screen = bobsProfile()
    rig.waitFor("the profile's button") { screen.get().findViewById<View>(id).isShown }
    screen.get().findViewById<View>(id).performClick()
    rig.idleUntil(500) { false }
    screen.pause().stop().destroy()
  }

  /** ops' list of that type (1 blocked, 2 trusted, 3 moderators, 5 muted) as MainActivity.openChannelAdminUsers starts it. */
  private fun opsScreen(type: Int) =
    Robolectric.buildActivity(ChannelAdminUserListActivity::class.java, Intent(rig.app, ChannelAdminUserListActivity::class.java)
      .putExtra(ChannelAdminUserListActivity.EXTRA_CHANNEL_NAME, "ops").putExtra(ChannelAdminUserListActivity.EXTRA_TYPE, type)).setup()

  /** ops' list of that type as its screen shows it, once it shows [names]. */
  private fun opsList(type: Int, names: List<String>) =
    opsScreen(type)
      .also { screen ->
        val list = screen.get().findViewById<ListView>(R.id.list)
        rig.waitFor("the list of $names") {
          val adapter = list.adapter
          adapter != null && (0 until adapter.count).map { (adapter.getItem(it) as ChannelAdminUserListActivity.UserListItem).user.name } == names
        }
      }

  /** A long press on the list's first row, then its menu's entry. */
  private fun tapRowMenu(screen: ChannelAdminUserListActivity) {
    val list = screen.findViewById<ListView>(R.id.list)
    list.onItemLongClickListener.onItemLongClick(list, null, 0, 0)
    val menu = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
    menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
  }

  /** The next status of ops at the peer that matches. */
  private fun PttRig.VoicePeer.awaitOps(what: String, match: (JSONObject) -> Boolean) =
    rig.waitFor(what) { await("status_update").let { it.optString("name") == "ops" && match(it) } }

  @Test fun aliceBlocksBobInOpsFromHisProfileAndUnblocksHimFromTheBlockedList() {
    opsWithBob().use { bob ->
      tapOnBobsProfile(R.id.profile_channel_user_actions_add_block)
      bob.awaitOps("ops blocked at bob") { it.optString("error") == "blocked" }
      assertEquals("blocked", bob.request(connectOps).optString("error"))
      val screen = opsList(1, listOf("bob"))
      tapRowMenu(screen.get()) // Unblock
      rig.waitFor("bob back in ops") { bob.request(connectOps).optString("status") == "success" }
      screen.pause().stop().destroy()
    }
  }

  /** alice gags bob from his profile (the Gag beside its timed one, ops not a broadcast channel). */
  @Test fun aliceGagsBobInOpsFromHisProfileSoHisTextIsRefusedAndTheMutedListShowsHim() {
    opsWithBob().use { bob ->
      tapOnBobsProfile(R.id.profile_channel_user_actions_add_gag)
      bob.awaitOps("bob muted in ops at bob") { (it.optInt("role") and 0x40) != 0 }
      val text = JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "anyone?")
      assertEquals("muted", bob.request(text).optString("error"))
      opsList(5, listOf("bob")).pause().stop().destroy()
    }
  }

  /**
   * The kick shows once ops' member list is held: the profile that asks for it doesn't redraw its actions when it
   * comes (its channel-list event waits on channelUserName, which nothing sets), so alice opens bob's profile again.
   */
  @Test fun aliceKicksBobFromOpsFromHisProfileSoHeIsDisconnectedAndTold() {
    opsWithBob().use { bob ->
      rig.waitFor("the kick on bob's profile opened again") {
        val screen = bobsProfile()
        rig.idleUntil(5000) { screen.get().findViewById<View>(R.id.profile_channel_user_actions_add_trust).isShown }
        screen.get().findViewById<View>(R.id.profile_channel_user_actions_kick).isShown.also { screen.pause().stop().destroy() }
      }
      tapOnBobsProfile(R.id.profile_channel_user_actions_kick)
      bob.awaitOps("ops left at bob with the kick") { it.optString("error") == "kicked" }
    }
  }

  /** The app is bob's here: alice, on a device of her own, kicks him. */
  @Test fun bobKickedFromOpsByAliceIsDisconnectedAndTold() {
    rig.voicePeer("alice", "alice-pass-1").use { alice ->
      rig.signInWithoutNetwork("bob", "bob-pass-1")
      val notices = mutableListOf<TextNoticeType>()
      ClientHolder.client!!.subscribe(object : EventBusListener {
        override fun onEvent(event: Event) { if (event is ContactMessageEvent) synchronized(notices) { notices += event.noticeType } }
      })
      assertEquals("success", alice.request(connectOps).optString("status"))
      rig.waitFor("ops listed") { rig.sdk.getChannel("ops") != null }
      rig.sdk.connectChannel(rig.sdk.getChannel("ops")!!)
      rig.waitFor("ops connected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
      val kick = JSONObject().put("command", "channel_kick").put("to", "ops").put("username", "bob")
      assertEquals("success", alice.request(kick).optString("status"))
      rig.waitFor("ops disconnected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.DISCONNECTED }
      rig.waitFor("the kick notice") { synchronized(notices) { TextNoticeType.TT_CHANNEL_KICK in notices } }
    }
  }

  @Test fun aliceTrustsBobInOpsFromHisProfileSoTheTrustedListShowsHimAndItsRemoveUntrustsHim() {
    opsWithBob().use { bob ->
      tapOnBobsProfile(R.id.profile_channel_user_actions_add_trust)
      bob.awaitOps("bob trusted in ops at bob") { (it.optInt("role") and 0x04) != 0 }
      val screen = opsList(2, listOf("bob"))
      tapRowMenu(screen.get()) // Remove trusted
      bob.awaitOps("bob no longer trusted in ops at bob") { (it.optInt("role") and 0x04) == 0 }
      screen.pause().stop().destroy()
    }
  }

  @Test fun aliceMakesBobAModeratorOfOpsFromHisProfileSoTheModeratorsListShowsHim() {
    opsWithBob().use { bob ->
      tapOnBobsProfile(R.id.profile_channel_user_actions_add_moder)
      bob.awaitOps("bob a moderator of ops at bob") { (it.optInt("role") and 0x02) != 0 }
      opsList(3, listOf("bob")).pause().stop().destroy()
    }
  }

  /** alice opens ops' moderators list after disconnecting ops: its load stops there, and the list is not left loading. */
  @Test fun theModeratorsListOfADisconnectedOpsIsNotLeftLoading() {
    opsWithBob().use {
      rig.sdk.disconnectChannel(rig.sdk.getChannel("ops")!!)
      rig.waitFor("ops disconnected") { rig.sdk.getChannel("ops")?.status == SeldezoChannel.ConnectionStatus.DISCONNECTED }
      val screen = opsScreen(3)
      rig.waitFor("the list's progress gone and the list enabled") {
        !screen.get().findViewById<View>(R.id.actionbar_progress).isShown && screen.get().findViewById<View>(R.id.list).isEnabled
      }
      screen.pause().stop().destroy()
    }
  }
}
