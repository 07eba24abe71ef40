package com.seldezo.ui

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.sdk.SeldezoChannel
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * The talk screen's app-bar menu (ContactMenuProvider's details_menu_* items, run by MainActivity.onContactMenuItemSelected):
 * alice on the home screen taps a contact or channel, opens the overflow and chooses an item; bob is another device.
 */
@RunWith(DeviceStartRunner::class)
class TalkMenuTest : TalkScreenRig() {
  /** The home screen, [name]'s row tapped (a channel's on the channels tab): its talk screen. */
  private fun talkScreen(name: String, channel: Boolean = false): MainActivity {
    val home = openHome()
    tapRow(home, name, if (channel) 2 else null)
    rig.waitFor("$name's talk screen") { home.findViewById<android.widget.ViewAnimator>(R.id.flipper).displayedChild == 2 }
    return home
  }

  /** The app bar's overflow as it is opened, item [id] shown and chosen ([end]: the item's clock, its timed form). */
  private fun choose(home: MainActivity, id: Int, end: Int? = null) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a second choice of one item is no double tap
    home.updateMenu()
    val menu = RoboMenu(home)
    home.onPrepareOptionsMenu(menu)
    val item = menu.findItem(id)
    assertNotNull("item offered among ${(0 until menu.size()).map { menu.getItem(it).title }}", item)
    home.onOptionsItemSelected(if (end == null) item else RoboMenuItem(end)) // handled by the page, it answers false
  }

  private val dialog get() = ShadowDialog.getLatestDialog()

  private fun connect(name: String) {
    rig.waitFor("$name listed") { rig.sdk.getChannel(name) != null }
    rig.sdk.connectChannel(rig.sdk.getChannel(name)!!)
    rig.waitFor("$name connected") { rig.sdk.getChannel(name)?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
  }

  @Test fun sendLocationFromBobsTalkScreenReachesBob() {
    rig.bobOnline().use { bob ->
      shadowOf(rig.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
      val gps = shadowOf(rig.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
      gps.setLocationEnabled(true)
      gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
      val home = talkScreen("Bob Example")
      choose(home, R.id.details_menu_send_location)
      Robolectric.buildActivity(SendLocationActivity::class.java, shadowOf(home).nextStartedActivity).setup()
      rig.waitFor("the confirmation") { (dialog as? AlertDialog)?.isShowing == true }
      (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
      rig.waitFor("the app to ask for the location") { gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
      gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 13.25; accuracy = 10f; time = System.currentTimeMillis() })
      assertEquals(52.5, bob.await("send_location").optDouble("latitude"), 0.0)
    }
  }

  @Test fun muteOnBobsTalkScreenMutesHimAndChosenAgainUnmutesHim() {
    rig.bobOnline().use {
      val home = talkScreen("Bob Example")
      choose(home, R.id.details_menu_mute)
      rig.waitFor("bob muted") { ClientHolder.client!!.contactsProvider.findUser("bob")!!.isMuted() }
      choose(home, R.id.details_menu_mute)
      rig.waitFor("bob unmuted") { !ClientHolder.client!!.contactsProvider.findUser("bob")!!.isMuted() }
    }
  }

  @Test fun bobMadeTheDefaultContactFromHisTalkScreenAndCleared() {
    rig.bobOnline().use {
      val home = talkScreen("Bob Example")
      choose(home, R.id.details_menu_set_default_contact)
      rig.waitFor("bob the default contact") { ClientHolder.client!!.defaultContact?.name == "bob" }
      choose(home, R.id.details_menu_clear_default_contact)
      rig.waitFor("no default contact") { ClientHolder.client!!.defaultContact == null }
    }
  }

  /** A consumer account (no network named) names its contacts: the name goes to the stand-in's list and on screen. */
  @Test fun renameOnBobsTalkScreenNamesHimAtTheStandInAndOnScreen() {
    rig.signInWithoutNetwork()
    val home = talkScreen("Bob Example")
    choose(home, R.id.details_menu_rename)
    rig.waitFor("the rename dialog") { (dialog as? AlertDialog)?.isShowing == true }
    dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.edit_layout).editText!!.setText("Bobby")
    (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    rig.waitFor("bob named Bobby at the stand-in and in his talk screen's header") {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the contact list's change is posted on a clock
      rig.server.buddyProperty("alice", "user", "bob", "full_name") == "Bobby" && "Bobby" in texts(home.findViewById(R.id.details_contact)) }
  }

  /** A consumer account (no network named) invites to its channels: desk's invite screen opens and bob's row there invites him. */
  @Test fun inviteOnDesksTalkScreenOpensItsInviteScreen() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.signInWithoutNetwork()
      connect("desk")
      val home = talkScreen("desk", channel = true)
      choose(home, R.id.details_menu_invite)
      val next = shadowOf(home).nextStartedActivity
      assertEquals(listOf(ImportUsersActivity::class.java.name, "desk"), listOf(next.component?.className, next.getStringExtra("name")))
      val invite = Robolectric.buildActivity(ImportUsersActivity::class.java, next).setup()
      val list = invite.get().findViewById<ListView>(R.id.listImportAll)
      fun bobsRow() = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getView(it, null, list) }
        .firstOrNull { it.findViewById<TextView>(R.id.name_text)?.text?.startsWith("Bob") == true }
      rig.waitFor("bob's row on desk's invite screen") { bobsRow() != null }
      bobsRow()!!.findViewById<View>(R.id.invite_btn).performClick()
      assertEquals(listOf("desk", "alice"), bob.await("channel_invite").let { listOf(it.optString("name"), it.optString("on_behalf")) })
      invite.pause().stop().destroy()
    }
  }

  private val opsConnect get() = JSONObject().put("command", "channel_connect").put("name", "ops")

  /**
   * alice (an administrator of ops) on ops' talk screen with bob chosen among its users as its users tab hands him on
   * (MainActivity.selectContact): its items act on him.
   */
  private fun opsWithBob(bob: PttRig.VoicePeer): MainActivity {
    rig.signIn()
    connect("ops")
    val home = talkScreen("ops", channel = true)
    assertEquals("success", bob.request(opsConnect).optString("status"))
    chooseBob(home) { true }
    return home
  }

  /** ops' users asked for as its users tab asks (the call ProfileActivity makes), and bob's row, once [state] holds, chosen. */
  private fun chooseBob(home: MainActivity, state: (com.seldezo.contacts.ChannelUser) -> Boolean) {
    ServiceLocator.networkEnv.onChannelUsersChanged(ops())
    rig.waitFor("bob among ops' users") { ops().userList.users != null && ops().findUser("bob")?.let(state) == true }
    home.selectContact(ops(), null, ops().findUser("bob"), com.seldezo.core.ScreenType.TalkScreen)
  }

  private fun ops() = ClientHolder.client!!.contactsProvider.findChannel("ops")!!

  private fun PttRig.VoicePeer.awaitOps(what: String, match: (JSONObject) -> Boolean) =
    rig.waitFor(what) { await("status_update").let { it.optString("name") == "ops" && match(it) } }

  @Test fun trustOnOpsTalkScreenTrustsBob() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      choose(opsWithBob(bob), R.id.details_menu_add_trust)
      bob.awaitOps("bob trusted in ops") { (it.optInt("role") and 0x04) != 0 }
    }
  }

  @Test fun gagForATimeOnOpsTalkScreenGagsBobForFiveMinutesAndUngagFreesHim() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      val home = opsWithBob(bob)
      choose(home, R.id.details_menu_gag, R.id.details_menu_gag_time)
      rig.waitFor("the duration picker") { dialog is BottomSheetListDialog && dialog.isShowing }
      views(dialog.window!!.decorView).first { it.tag == BlockDuration.Time5Minutes }.performClick()
      val text = JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "anyone?")
      rig.waitFor("bob gagged in ops") { bob.request(text).optString("error") == "muted" }
      assertTrue(bob.request(text).optLong("release") > System.currentTimeMillis() / 1000 + 200)
      chooseBob(home) { it.isMuted() } // his row once gagged
      choose(home, R.id.details_menu_ungag)
      rig.waitFor("bob ungagged in ops") { bob.request(text).optString("status") == "success" }
    }
  }

  @Test fun blockOnOpsTalkScreenBlocksBob() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      choose(opsWithBob(bob), R.id.details_menu_block)
      bob.awaitOps("ops blocked at bob") { it.optString("error") == "blocked" }
      assertEquals("blocked", bob.request(opsConnect).optString("error"))
    }
  }

  @Test fun kickOnOpsTalkScreenKicksBob() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      choose(opsWithBob(bob), R.id.details_menu_kick)
      bob.awaitOps("ops left at bob with the kick") { it.optString("error") == "kicked" }
    }
  }

  @Test fun disconnectOnOpsTalkScreenDisconnectsOps() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      val home = opsWithBob(bob)
      bob.awaitOps("alice with bob on ops") { it.optLong("users_online") == 2L }
      choose(home, R.id.details_menu_disconnect)
      bob.awaitOps("alice gone from ops") { it.optLong("users_online") == 1L }
    }
  }

  /** alice (ops' administrator) on ops' talk screen, no member chosen, once bob has spoken in ops: he is its last speaker. */
  private fun opsAfterBobSpoke(bob: PttRig.VoicePeer): MainActivity {
    rig.signIn()
    connect("ops")
    val home = talkScreen("ops", channel = true)
    assertEquals("success", bob.request(opsConnect).optString("status"))
    val messages = ClientHolder.client!!.messageManager
    var heard = false
    bob.sendOpusVoice("ops", 5, pause = { rig.idleUntil(60) { false }; heard = heard || messages.getIncomingMessage() != null })
    assertTrue("bob's voice came in on ops", heard)
    rig.waitFor("bob's voice played") { messages.getIncomingMessage() == null }
    return home
  }

  @Test fun gagLastOnOpsTalkScreenGagsBobWhoSpokeLast() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      choose(opsAfterBobSpoke(bob), R.id.details_menu_gag_last)
      val text = JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "anyone?")
      rig.waitFor("bob gagged in ops") { bob.request(text).optString("error") == "muted" }
    }
  }

  @Test fun muteSenderOnOpsTalkScreenBlocksBobWhoSpokeLast() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      choose(opsAfterBobSpoke(bob), R.id.details_menu_mute_channel_sender)
      rig.waitFor("bob blocked by alice at the stand-in") { "bob" in rig.server.blockedBy("alice") }
    }
  }

  /** A work account (its network named) that may make channels: ops' management is the console's, users are added on their screen. */
  @Test fun manageChannelAndAddUsersOnOpsTalkScreen() {
    rig.signIn()
    connect("ops")
    val home = talkScreen("ops", channel = true)
    choose(home, R.id.details_menu_manage_channel)
    rig.waitFor("the management dialog") { (dialog as? AlertDialog)?.isShowing == true }
    choose(home, R.id.details_menu_add_users)
    val next = shadowOf(home).nextStartedActivity
    assertEquals(listOf(com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity::class.java.name, "ops"),
      listOf(next.component?.className, next.getStringExtra("existingChannelName")))
  }
}
