package com.seldezo.ui

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.client.core.PttRig
import com.seldezo.sdk.SeldezoChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The talk page's users tab (TalkUsersTab): alice opens ops from the home screen's channels tab and its users tab
 * (MainActivity's menu_show_users branch; the tab strip is not joined yet), with bob and carol on raw connections.
 */
@RunWith(DeviceStartRunner::class)
class TalkUsersTabTest : TalkScreenRig() {
  /** Taps the row of [list] that shows [text]. */
  private fun tap(list: ListView, text: String, long: Boolean = false) {
    val pos = rows(list).indexOfFirst { text in it }
    if (long) list.onItemLongClickListener.onItemLongClick(list, null, pos, list.adapter.getItemId(pos))
    else list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
  }

  /** alice, signed in, connected to [channel] with [peers] connected too; its users tab open on the home screen. */
  private fun usersTab(channel: String, vararg peers: PttRig.VoicePeer): MainActivity {
    rig.signIn()
    for (p in peers) assertEquals("success", p.request(JSONObject().put("command", "channel_connect").put("name", channel)).optString("status"))
    rig.waitFor("$channel listed") { rig.sdk.getChannel(channel) != null }
    rig.sdk.connectChannel(rig.sdk.getChannel(channel)!!)
    rig.waitFor("$channel connected") { rig.sdk.getChannel(channel)?.status == SeldezoChannel.ConnectionStatus.CONNECTED }
    val home = openHome()
    tapRow(home, channel, 2)
    rig.waitFor("$channel's talk page") { home.findViewById<android.widget.ViewAnimator>(R.id.flipper).displayedChild == 2 }
    home.onContactMenuItemSelected(com.seldezo.platform.ClientHolder.client!!.contactsProvider.findChannel(channel), R.id.menu_show_users, null, null)
    assertTrue("the users tab on screen", home.findViewById<View>(R.id.details_users_list).isShown)
    return home
  }

  private fun users(home: MainActivity) = rows(home.findViewById(R.id.details_users_list))

  /** The entry [item] of the menu on screen. */
  private fun menu(item: String) = views(ShadowDialog.getLatestDialog().window!!.decorView)
    .first { it.tag is ActionListItem && item in texts(it) }.performClick()

  /** ops' users as alice (its administrator) sees them, by role (with "All admins" and "All untrusted"), with their statuses. */
  private val opsRows = listOf(listOf("DETAILS GROUP ADMINS"), listOf("Details all admins", "3"), listOf("Carol Example", "Status available"),
    listOf("Contacts you", "Status available"), listOf("DETAILS GROUP FRIENDS"), listOf("Bob Example", "Status available"),
    listOf("DETAILS GROUP UNTRUSTED"), listOf("Details all untrusted", "3"))

  @Test fun opsUsersTabListsAliceBobAndCarolWithTheirRolesAndStatusesAndItsSearchFiltersThem() {
    rig.voicePeer("bob", "bob-pass-1").use { bob -> rig.voicePeer("carol", "carol-pass-1").use { carol ->
      val home = usersTab("ops", bob, carol)
      rig.waitFor("ops' users: ${users(home)}") { users(home) == opsRows }
      home.findViewById<View>(R.id.details_users_search_icon).performClick()
      val search = home.findViewById<TextView>(R.id.details_users_search)
      assertTrue(search.isShown)
      search.text = "ca"
      assertEquals(listOf(opsRows[0], opsRows[2]), users(home))
      search.text = "zz"
      assertEquals(emptyList<List<String>>(), users(home))
      assertTrue(home.findViewById<View>(R.id.details_users_empty).isShown)
    } }
  }

  /** Taps [row] in ops' users tab, then talks on the talk tab: [to] gets the voice, [notTo] doesn't. */
  private fun talkFrom(row: String, to: String, notTo: String) {
    val peers = listOf(to, notTo).associateWith { rig.voicePeer(it, "$it-pass-1") }
    rig.speakIntoTheMicrophone()
    val home = usersTab("ops", *peers.values.toTypedArray())
    rig.waitFor("ops' users") { users(home) == opsRows }
    tap(home.findViewById(R.id.details_users_list), row)
    val button = home.findViewById<View>(R.id.round_button)
    rig.waitFor("ops' talk tab") { button.isShown }
    touch(button, android.view.MotionEvent.ACTION_DOWN)
    val start = peers.getValue(to).await("message")
    touch(button, android.view.MotionEvent.ACTION_UP)
    assertEquals(start.getString("message_id"), peers.getValue(to).await("end_message").getString("message_id"))
    assertEquals(emptyList<String>(), peers.getValue(notTo).commands.map { it.optString("command") }.filter { "message" in it })
    peers.values.forEach { it.close() }
  }

  @Test fun tappingBobInOpsUsersTabTalksToHimAlone() = talkFrom("Bob Example", "bob", "carol")

  /** "All admins" talks to ops' administrators and moderators: carol (a moderator), not bob. */
  @Test fun tappingAllAdminsInOpsUsersTabTalksToCarolNotBob() = talkFrom("Details all admins", "carol", "bob")

  @Test fun aliceReportsBobAndGagsHimFromHisRowsMenuSoHisTextIsRefused() {
    rig.voicePeer("bob", "bob-pass-1").use { bob ->
      val home = usersTab("ops", bob)
      rig.waitFor("bob in ops' users") { users(home).any { "Bob Example" in it } }
      tap(home.findViewById(R.id.details_users_list), "Bob Example", long = true)
      menu("Report user")
      val report = shadowOf(home).nextStartedActivity
      assertEquals(listOf(ReportActivity::class.java.name, "channel_user", "bob", "ops"),
        listOf(report.component?.className, report.getStringExtra("type"), report.getStringExtra("user"), report.getStringExtra("channel")))
      tap(home.findViewById(R.id.details_users_list), "Bob Example", long = true)
      menu("Add gagged")
      val text = JSONObject().put("command", "channel_text_message").put("to", "ops").put("message", "anyone?")
      rig.waitFor("bob's text refused") { bob.request(text).optString("error") == "muted" }
    }
  }

  @Test fun deskWithNoOtherMemberConnectedShowsTheEmptyText() {
    val home = usersTab("desk")
    val empty = home.findViewById<TextView>(R.id.details_users_empty)
    rig.waitFor("the empty text: ${empty.text}") { empty.isShown && empty.text == "Details users empty" }
    assertEquals(emptyList<List<String>>(), users(home))
  }
}
